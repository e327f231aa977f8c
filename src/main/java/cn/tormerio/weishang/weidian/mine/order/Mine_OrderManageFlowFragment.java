/*
 * Shows an order's processing steps in a pull-to-refresh list. onCreate reads the order id, builds
 * the flow URL from the configured server and creates an adapter over orderList; onResume either
 * reuses a non-empty orderList or requests the steps from the server. The response is parsed into
 * orderList, and IsListViewEmpty then switches between the list and the empty view.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.OrderStatus;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单流程
 */

@TargetApi(9)
public class Mine_OrderManageFlowFragment extends AppsNormalFragment implements RefreshListViewListener, LoadingDialogListener {
	
	
	AppsRefreshListView listView;
	
	private LoadingDialog loadingDialog;		//提示框对象
	
	protected AppsEmptyView emptyView;		//界面提示
	
	private UpdateRequester httpHelper;
	
	private String orderId ;
	
	private Home_PageFragmentActivity activity;
	
	private String serverBaseUrl;
	
	private String orderFlowUrl;
	
	Mine_OrderManageFlowAdapter adapter;		//适配器
	
	ArrayList<OrderStatus> orderList;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "id" argument is required: if no arguments were set, getArguments() returns null and
		// this line throws.
		orderId = (String) getArguments().get("id");
		
		orderList = new ArrayList<OrderStatus>();
		activity = (Home_PageFragmentActivity) getActivity();
		
		serverBaseUrl = AppsDataInfo.getInstance(activity).getServer()+"/EPlus";
		orderFlowUrl = serverBaseUrl+"/appOrder_getAppOrderFlow.action";
		
		// Created once, with the same list instance that the request callback later fills.
		adapter = new Mine_OrderManageFlowAdapter(orderList, activity);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.transport_orderflow_xmllayout, container,false);
		
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		
		emptyView = (AppsEmptyView) rootView.findViewById(R.id.orderFlow_emptyView);		//界面提示
		listView = (AppsRefreshListView)rootView.findViewById(R.id.orderFlow_listView);
		
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		return rootView;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		// Returning to the screen with steps already loaded reuses them; only an empty list, as on
		// first display or after an empty reply, triggers a new request.
		if(orderList!=null && orderList.size()>0){
			adapter.setList(orderList);
		}else{
			requestOrderFlow();
		}
		setShowBottomTabbar(false);
	}
	
	@Override
	public void onDestroyView() {
		// Restores the bottom tab bar that onResume hides.
		setShowBottomTabbar(true);
		super.onDestroyView();
	}
	
	/** 获取订单流程 */
	private void requestOrderFlow() {
		// The requester is created on first use and reused by later pull-to-refresh requests.
		if (httpHelper == null)
			httpHelper = new UpdateRequester(activity);

		Map<String, String> parms = new HashMap<String, String>();
		parms.put("id", orderId);
		parms.put("jsoncallback", "appjsoncallback");

		if (loadingDialog != null)
			loadingDialog.show(CommonUtils.getString(activity,R.string.loading_data));

		httpHelper.post(new HttpRequestListener() {

			@Override
			public void httpRequestDidFinish(UpdateRequester httpHelper,
					String action, String response) {
				
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				
				// Cleared before parsing so a refresh replaces the old steps; if the response is
				// empty or fails to parse, the list stays empty and the empty view is shown.
				orderList.clear();
				// 解析json
				if (!TextUtils.isEmpty(response)) {
					// The reply is passed through MemberUtils.subStringToString before fastjson
					// parses it as an OrderStatus array.
					String subString = MemberUtils.subStringToString(response);
					try {
						List<OrderStatus> tempList = JSON.parseArray(subString,
								OrderStatus.class);
						if (tempList != null)
							orderList.addAll(tempList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 设置适配器
				IsListViewEmpty(true);
			}

			@Override
			public void httpRequestDidFail(UpdateRequester httpHelper,
					String action) {
				if(loadingDialog != null){
					loadingDialog.dismiss();
				}
				// On failure orderList is not cleared, so steps already shown stay visible; the
				// no-network view appears only when the list was empty.
				IsListViewEmpty(false);
			}
		}, orderFlowUrl, parms);
	}
	
	
	/**
	 * 修改界面显示效果
	 * */
	public void IsListViewEmpty(boolean emptyShow) {
		// emptyShow picks the message when there is nothing to show: true for an empty result,
		// false for a network failure.
		if (orderList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.setList(orderList);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (emptyShow) {
				emptyView.setEmptyShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}
	
	/** 下拉刷新 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh repeats the request; pull-to-load is disabled in onCreateView, so
		// onLoadMore stays empty.
		requestOrderFlow();
	}
	
	@Override
	public void onLoadMore() {
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
}
