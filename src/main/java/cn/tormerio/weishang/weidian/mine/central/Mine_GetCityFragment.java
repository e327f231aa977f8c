/*
 * Fetches the cities of one province and lists them. The province id comes from the fragment
 * arguments under "provinceId", so the arguments must be set before onCreate runs. The request is
 * posted once, from onCreateView. The reply is parsed as a JSON array of CitysInfo and shown
 * through a new MineStore_CityAdapter, while item clicks go to CityItemClickListener.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.mine.store.MineStore_CityAdapter;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.CitysInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *          城市   . 
 */
public class Mine_GetCityFragment extends AppsRootFragment implements HttpRequestListener,LoadingDialogListener {
	Home_PageFragmentActivity activity;
	private UpdateRequester requester;
	private LoadingDialog loadingDialog;
	private String serverUrl,cityListUrl;
	private String provinceId;
	private MineStore_CityAdapter cityAdapter;
	private AppsRefreshListView  listView ;
	//存储网络返回的城市列表信息
	List<CitysInfo> cities;
	/**
	 * Static, so the values outlive any single instance and are read without a reference to one;
	 * this class never assigns them.
	 */
	public static String selectedCity;
	public static String selectedCityName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		requester = new UpdateRequester(activity);
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		// The URL is fixed once per instance, from the server address at creation time.
		cityListUrl = serverUrl + "/EPlus/tab_getCityByProvinceId.action";
		Bundle bundle = getArguments();
		// getArguments must be non-null here, or the getString call throws.
		provinceId = bundle.getString("provinceId");
	}
	
	@Override
	public void onResume(){
		super.onResume();
		setShowBottomTabbar(false);
		setTitle("城市");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.mine_getproviceor_city, container,false);
		listView = (AppsRefreshListView) root.findViewById(R.id.mineprovicelist_listview);
		// Paging is switched off on both ends, so the whole city list arrives in one response.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		// 点击事件选中城市 也选中省份
		listView.setOnItemClickListener(new CityItemClickListener(this));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		/*
		 * 获取城市列表信息
		 */
		if (requester == null) {
			requester = new UpdateRequester(activity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "appjsoncallback");
		map.put("provinceId", provinceId);
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// The request is sent each time the view is created, not on resume, so returning while the
		// view still exists does not fetch again.
		requester.post(this, cityListUrl, map);
		return root;
}
	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url,String result) {
		onCancelLoadingDialog();
		// A null or empty body leaves the list without an adapter.
		if (result != null && !result.equals("")) {
			String subResult = MemberUtils.subString(result);
			try {
				// Parse failures are caught and logged, and no adapter is set in that case.
				cities = JSON.parseArray(subResult, CitysInfo.class);
				// A fresh adapter is built for each response and given the list view.
				cityAdapter = new MineStore_CityAdapter(cities,activity,listView);
				listView.setAdapter(cityAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		onCancelLoadingDialog();
		// Unlike the province screen, a failure here also shows a network toast.
		Toast.makeText(activity, R.string.net_work_is_not_available, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
	}
	@Override
	public void onDestroyView() {
		// Restores the bottom tab bar hidden in onResume.
		setShowBottomTabbar(true);
		super.onDestroyView();
	}
}
