/*
 * Lists the districts of one city and records the user's choice. onCreateView posts the cityId
 * argument and shows a loading dialog. The reply is parsed into a JSON array, and its areaName
 * values fill the list. Tapping a row stores the area id and name in static fields, broadcasts to
 * the address form, and pops this page 500 ms later through run(). Mine_AddGetAddressFragment
 * seeds the same static fields and reads the name back in its onResume.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *          地区（区县）  .
 */
public class AreaFragment extends AppsRootFragment implements HttpRequestListener, LoadingDialogListener,
		AdapterView.OnItemClickListener, Runnable {
	/**
	 * Cast from getActivity in onCreate. It serves the requester, the dialog and the right menu.
	 */
	Home_PageFragmentActivity activity;
	private UpdateRequester requester;
	private LoadingDialog loadingDialog;
	private AppsRefreshListView listView;
	// 网络返回的地区列表 {areaId, areaName}
	private JSONArray areas;
	// 选中的地区
	public static String selectedAreaId = "";
	/**
	 * Both fields are static, so the choice outlives this page and the address form can read it
	 * when it resumes.
	 */
	public static String selectedAreaName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		requester = new UpdateRequester(activity);
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		setShowBottomTabbar(false);
		setTitle("地区");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.mine_getproviceor_city, container, false);
		listView = (AppsRefreshListView) root.findViewById(R.id.mineprovicelist_listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(this);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		// 获取城市下的地区列表
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "appjsoncallback");
		// With no arguments at all, an empty city id is sent.
		map.put("cityId", getArguments() == null ? "" : getArguments().getString("cityId"));
		loadingDialog.show();
		// The reply arrives in httpRequestDidFinish or httpRequestDidFail, and both of them
		// dismiss the dialog first.
		requester.post(this, AppsDataInfo.getInstance(activity).getServer() + "/EPlus/tab_getAreaByCityId.action", map);
		return root;
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		onCancelLoadingDialog();
		// A null or empty reply leaves areas and the list as they were.
		if (TextUtils.isEmpty(result))
			return;
		try {
			// The reply goes through MemberUtils.subString before parsing. Any exception during
			// parsing or reading is printed, and the list keeps its earlier adapter.
			areas = JSON.parseArray(MemberUtils.subString(result));
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < areas.size(); i++)
				names.add(areas.getJSONObject(i).getString("areaName"));
			// The names keep the order of areas, so list position minus one indexes the same entry
			// in areas.
			listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	// 选中地区（列表有刷新头，位置减一），通知收货地址页，延时返回
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A click that comes before any reply is ignored. Example: with 5 areas only positions 1
		// to 5 are accepted, and position 0 or 6 returns at once.
		if (areas == null || position < 1 || position > areas.size())
			return;
		selectedAreaId = areas.getJSONObject(position - 1).getString("areaId");
		selectedAreaName = areas.getJSONObject(position - 1).getString("areaName");
		// The broadcast is sent after both static fields are set, so the receiving form sees the
		// new choice.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_AddGetAddressFragment"));
		// A new Handler on the calling thread runs run() after 500 ms, and run() pops this page.
		new Handler().postDelayed(this, 500);
	}

	@Override
	public void run() {
		navigationFragment.pop();
	}

	@Override
	public void onDestroyView() {
		// Restores the bottom tab bar that onResume hid.
		setShowBottomTabbar(true);
		super.onDestroyView();
	}
}
