/*
 * Requests the province list and shows it each time the fragment resumes. onCreate fixes the
 * request URL and onCreateView prepares a non-paging list whose item clicks go to
 * ProvinceItemClickListener. httpRequestDidFinish parses the reply as a JSON array of ProvinceInfo
 * and sets a new MineStore_ProvinceAdapter on the list. The public static fields keep the chosen
 * province's name and id, outside any one instance.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.mine.store.MineStore_ProvinceAdapter;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ProvinceInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *          商店地址省份列表页 .
 *        列表 listview
 * 
 */
public class Mine_GetProviceFragment extends AppsRootFragment implements HttpRequestListener,LoadingDialogListener {
	Home_PageFragmentActivity activity;
	UpdateRequester requester;
	LoadingDialog loadingDialog;
	 private String serverUrl;
	 private String provinceListUrl;
	 private MineStore_ProvinceAdapter provinceAdapter;
	 private AppsRefreshListView  listView;
	//存储网络返回的省份列表
	List<ProvinceInfo> provinces;
	//记录选择的省份
	public static String selectedProvince;
	//用于查询城市列表的省份信息
	public static String selectedProvinceId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		requester = new UpdateRequester(activity);
		loadingDialog = new LoadingDialog(activity,R.style.dialog, this);
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
	    // The URL is built once per instance from the server address known at creation.
	    provinceListUrl = serverUrl + "/EPlus/tab_getProvinceList.action";
	}
	
	//进入页面获取省份列表
	@Override
	public void onResume() {
		// onCreate normally creates the requester; this only covers a null.
		if (requester == null) {
			requester = new UpdateRequester(activity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "appjsoncallback");
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// The request is posted on every resume, so coming back to this screen reloads the
		// provinces.
		requester.post(this, provinceListUrl, map);
		setShowBottomTabbar(false);
		super.onResume();
		setTitle("省份");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.mine_getproviceor_city, container,false);
		listView = (AppsRefreshListView) root.findViewById(R.id.mineprovicelist_listview);
		// Both pull gestures are disabled because the whole list arrives in one response.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// 点击事件选中某个省份
		listView.setOnItemClickListener(new ProvinceItemClickListener(this));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return root;
	}
   //网络请求获取数据，解析数据，更新数据到ui
	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url,String result) {
		onCancelLoadingDialog();
		// TextUtils.isEmpty treats null and "" alike, so neither reaches the parser.
		if (!TextUtils.isEmpty(result)) {
			String subResult = MemberUtils.subString(result);
			try {
				// Parse errors are caught and logged, which leaves any earlier adapter in place.
				provinces = JSON.parseArray(subResult, ProvinceInfo.class);
				// A fresh adapter is built for every response and given the list view.
				provinceAdapter = new MineStore_ProvinceAdapter(provinces,activity,listView);
				listView.setAdapter(provinceAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void httpRequestDidFail(UpdateRequester requester, String error) {
		// Failure only closes the dialog; whatever list is already shown stays.
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
	    // Restores the bottom tab bar hidden in onResume.
	    setShowBottomTabbar(true);
		super.onDestroyView();
	}
	
}
