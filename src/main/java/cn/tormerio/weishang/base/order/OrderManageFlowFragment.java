/*
 * Shows an order's process flow as a pull-to-refresh list. onCreate reads the order id passed by
 * the detail screen, builds the flow URL and wraps statusList in the adapter. onResume redisplays
 * a non-empty statusList or else requests it, and a pull-down refresh requests it again. Responses
 * go to a FlowRequestCallback bound to this fragment. IsListViewEmpty swaps between the list and
 * the empty view depending on whether statusList holds entries.
 */
package cn.tormerio.weishang.base.order;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.OrderStatus;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OrderManageFlowFragment extends AppsNormalFragment implements
		LoadingDialogListener, RefreshListViewListener {
	OrderManageFlowAdapter flowAdapter;
	private UpdateRequester requestHelper;
	// 订单处理流程
	ArrayList<OrderStatus> statusList;
	private LoadingDialog loadingDialog;
	/**
	 * Set by a cast in onCreate, so the host must be a Home_PageFragmentActivity or onCreate
	 * throws ClassCastException.
	 */
	private Home_PageFragmentActivity activity;
	private String flowUrl;
	private String baseUrl;

	protected AppsEmptyView emptyView;
	private String orderId;
	AppsRefreshListView listView;
	
	public void IsListViewEmpty(boolean netWorkState) {

		// Only with entries is the list shown and the adapter given the data. With none,
		// netWorkState picks between the no-data and no-network messages.
		if (statusList.size() > 0) {

			listView.setVisibility(View.VISIBLE);

			emptyView.setVisibility(View.GONE);
			flowAdapter.setList(statusList);

		} else {

			listView.setVisibility(View.GONE);

			emptyView.setVisibility(View.VISIBLE);

			if (netWorkState) {

				emptyView.setEmptyShow();
			} else {

				emptyView.setNotNetShow();
			}
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		orderId = (String) getArguments().get("id");

		statusList = new ArrayList<OrderStatus>();

		activity = (Home_PageFragmentActivity) getActivity();

		baseUrl = AppsDataInfo.getInstance(activity).getServer()
				+ "/EPlus";

		flowUrl = baseUrl + "/appOrder_getAppOrderFlow.action";

		flowAdapter = new OrderManageFlowAdapter(statusList, activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater
				.inflate(R.layout.menu_menu_listmenu_cart, container, false);

		emptyView = (AppsEmptyView) view.findViewById(R.id.amendViewId);
		listView = (AppsRefreshListView) view.findViewById(R.id.order_refresh_listview);
		listView.setDividerHeight(0);
		listView.setAdapter(flowAdapter);
		// Loading more is switched off; only pull-down refresh is enabled, and it arrives in
		// onRefresh.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);

		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-empty list from an earlier load is shown again without a request. An empty list
		// triggers loadFlow, so an order with no steps is requested again on each resume.
		if(statusList !=null && statusList.size() >0){
			flowAdapter.setList(statusList);
			
		}else{
			loadFlow();
		}
		
		setShowBottomTabbar(true);
		// The host activity's right menu view is hidden while this screen is shown.
		activity.getRightMeunView().setVisibility(View.GONE);

	}

	private void loadFlow() {

		// The requester is created on first use and reused for later refreshes.
		if (requestHelper == null) {

			requestHelper = new UpdateRequester(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", orderId);
		params.put("jsoncallback", "appjsoncallback");

		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils.getString(activity, R.string.tips_loading));
		}

		requestHelper
				.post(new FlowRequestCallback(this), flowUrl, params);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
		// Pull-down refresh sends the same request as the first load, so its results arrive
		// through the same FlowRequestCallback path.
		loadFlow();

	}

}
