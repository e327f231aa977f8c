/*
 * Shows the signed-in member's orders in a paged pull-to-refresh list split into four status tabs,
 * and runs the per-order actions: paying through Alipay or WeChat, confirming receipt, cancelling,
 * and opening refund or detail screens. Tab clicks and searches set orderType and searchKey, and
 * reloads go through loadOrders. Its reply comes back to httpRequestDidFinish, which replaces or
 * extends the orders list shared with the adapter. Row buttons reach sure_or_tui with a type code;
 * paying first checks the product on the server, stores the row in payPosition, then lets a
 * chooser dialog pick the payment route. A "reFresh" broadcast, a confirmed receipt and a finished
 * Alipay payment each reload page one.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.DialogBtClickinterface;
import cn.tormerio.base.views.DialogItemsBtClickinterface;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.views.SureOrOutListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.OrderBean;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.base.vo.OrderHelpBean;
import cn.tormerio.base.vo.OrderListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.alipay.AlipayClientListener;
import cn.tormerio.weishang.base.alipay.AlipayHelper;
import cn.tormerio.weishang.base.alipay.AlipayResp;
import cn.tormerio.weishang.base.set.NewMemberHelpDetailFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 我的订单
 */
public class Mine_MyOrderFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, SureOrOutListener,
		RefreshListViewListener, LoadingDialogListener,OrderItemClickListener {

	/**
	 * Index of the highlighted tab, 0 to 3, matching positions in tabViews and tabTypes; onClick
	 * compares against it so tapping the current tab does not reload.
	 */
	private int selectedTab = 0;

	Mine_MyOrderAdapter adapter;
	
	/**
	 * Row index of the order being paid, written when the product check succeeds and read later by
	 * the payment chooser, so it must still point at the same order in orders when the user picks
	 * a method.
	 */
	int payPosition = 0;

	private TextView tabWaitPay;
	private TextView tabWaitDeal;
	private TextView tabFinish;
	private TextView tabCancel;
	/**
	 * tabViews and tabTypes are parallel: entry i of one is the tab for the order type at entry i
	 * of the other, which SelectTab relies on when it copies the type into orderType.
	 */
	private ArrayList<TextView> tabViews = new ArrayList<TextView>();
	private ArrayList<String> tabTypes = new ArrayList<String>();

	private AppsRefreshListView listView;
	/**
	 * Page last reported by the server, taken from the reply rather than from the request;
	 * onLoadMore asks for this value plus one.
	 */
	private int currentPage = 1;
	/**
	 * Set when the loaded orders reach the server's total count; it blocks further load-more
	 * requests and is reapplied to the list footer in onResume.
	 */
	private boolean isLastPage = false;
	
	/**
	 * Order type sent as "type" in list requests; the initial value matches tab 0 in tabTypes.
	 */
	private String orderType = "waitPay";
	
	protected AppsEmptyView emptyView;

	/**
	 * Same list instance handed to the adapter in onCreate, so clearing or appending here followed
	 * by notifyDataSetChanged updates the rows without passing a new list.
	 */
	ArrayList<OrderBean> orders;

	/*
	 * 订单列表返回解析类
	 */
	private OrderListBean orderListResponse;

	private String orderListUrl;
	
	Home_PageFragmentActivity activity;
	
	private String photoTabUrl;
	
	String serverUrl;
	
	String eplusUrl;
	
	UpdateRequester httpClient;
	
	UpdateRequester payHttpClient;
	LoadingDialog loadingDialog;
	
	ItemsDialog itemsDialog;
	
	private int clickedPosition;//点击的条目
	
	/**
	 * Sent with list requests only when non-empty; cleared by OnClickTab, so switching tabs drops
	 * an active search.
	 */
	private String searchKey;
	private EditText searchInput;
	
	/** 客户帮助 **/
	private ArrayList<OrderHelpBean> helpBeans;
	private ArrayList<TextView> helpTexts;
	private ArrayList<RelativeLayout> helpRows;
	
	private BroadcastReceiver refreshReceiver;//注册广播通知刷新订单列表
	
	
	com.tencent.b.b.h.a_2 wxApi;
	com.tencent.b.b.g.a_2 wxPayReq;
	
	String payUrl;
	
	private String checkProductUrl;
	
	/**
	 * Set to 1 by the search button so an empty reply shows the search-empty text instead of the
	 * plain empty-list text; reset to 0 once an empty reply has been shown.
	 */
	private int pendingIndex = 0;
	
	
/**
 * Shows a one-button payment-failed notice whose button only dismisses it; the close callback does
 * nothing.
 */
private void showPayFailedDialog(){
	
	final MessageDialog dialog = new MessageDialog(activity,1); // 提示框对象
	dialog.show();
	dialog.setDialogMessage("支付失败");
	dialog.setDialogSumitButText(R.string.dialog_button_ok);

	dialog.setDialogBtClickinterfaceListen(new DialogBtClickinterface() {
	
	@Override
	public void Sumit() {
		dialog.dismiss();
	}
	
	@Override
	public void Close() {
		}
	});
	}
	
@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host is cast to Home_PageFragmentActivity, so this fragment can only live in that
		// activity; the reference is taken before super.onCreate and used by everything below.
		activity = (Home_PageFragmentActivity) getActivity();
		super.onCreate(savedInstanceState);
		orders = new ArrayList<OrderBean>();
		wxApi=com.tencent.b.b.h.e.createWXAPI(activity, null);
		
		// The adapter wraps the orders list itself; type 1 is the value onClick sets for the
		// wait-pay tab, which is the starting tab.
		adapter = new Mine_MyOrderAdapter(orders, activity);
		adapter.setType(1);

		itemsDialog = new ItemsDialog(activity);
		// Chooser reply: item 0 starts the Alipay path and any other item the WeChat path, both
		// for the row saved in payPosition.
		itemsDialog.setDialogItemsBtClickinterfaceListen(new DialogItemsBtClickinterface() {
			
			@Override
			public void Sumit(int position) {
				itemsDialog.dismiss();
				if(position == 0){
					loadAlipayBusiness(payPosition);
				}
				else{
					requestWechatPay(payPosition);
				}
			}
			
			@Override
			public void Close() {
				itemsDialog.dismiss();
			}
		});
		
		// The list and tab endpoint URLs are built once from the configured server; the confirm
		// and pay actions rebuild eplusUrl themselves before use.
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		eplusUrl = AppsDataInfo.getInstance(activity).getServer()+"/EPlus";
		orderListUrl = eplusUrl + "/appOrder_getAppOrderByPage.action";
		photoTabUrl = eplusUrl + "/tab_getOrderPhotoInfoTabList";
		
		loadingDialog = new LoadingDialog(activity,R.style.loading_dialog,this);
		
		tabTypes.add("waitPay");
		tabTypes.add("waitDeal");
		tabTypes.add("finish");
		tabTypes.add("cancel");
		
		helpBeans = new ArrayList<OrderHelpBean>();
		
		helpRows = new ArrayList<RelativeLayout>();
		helpTexts = new ArrayList<TextView>();
		
		// The receiver reloads the first page whenever a "reFresh" broadcast arrives; it is
		// registered here and unregistered in onDestroy, so both calls must stay paired on the
		// same activity.
		if(refreshReceiver == null){
			refreshReceiver = new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {	
					loadOrders(1);
		         }		
		     };
		}
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("reFresh");//刷新订单列表广播
		activity.registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_myorder,
				container, false);
		
		tabWaitPay = (TextView) view.findViewById(R.id.myorder_tab_wait_pay);
		tabWaitDeal = (TextView) view.findViewById(R.id.myorder_tab_wait_deal);
		tabFinish = (TextView) view.findViewById(R.id.myorder_tab_finish);
		tabCancel = (TextView) view.findViewById(R.id.myorder_tab_cancel);
		emptyView = (AppsEmptyView) view.findViewById(R.id.amendViewId);
		
		// onCreateView can run again for the same fragment when its view is rebuilt, so the list
		// is cleared first; otherwise duplicate entries would break the index match with tabTypes.
		tabViews.clear();
		tabViews.add(tabWaitPay);
		tabViews.add(tabWaitDeal);
		tabViews.add(tabFinish);
		tabViews.add(tabCancel);
		
		listView = (AppsRefreshListView) view
				.findViewById(R.id.order_refresh_listview);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setRefreshListViewListener(this);
		listView.setVisibility(View.VISIBLE);
		adapter.setAppsSureOrOutListener(this);

		tabWaitPay.setOnClickListener(this);
		tabWaitDeal.setOnClickListener(this);
		tabFinish.setOnClickListener(this);
		tabCancel.setOnClickListener(this);
		searchInput = (EditText) view.findViewById(R.id.order_search_input);
		view.findViewById(R.id.order_search_button).setOnClickListener(this);

		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		
		return view;
	}

	@Override
	public void onDestroy() {
		activity.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the bottom tab bar that onResume hides.
		setShowBottomTabbar(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		
		// Each tab maps to adapter type index plus one (tab 0 gives 1, tab 3 gives 4). The type is
		// set on every tap, but the list only reloads from page 1 when the selected tab changes.
		case R.id.myorder_tab_wait_pay:
			adapter.setType(1);

			if(selectedTab!=0){
				OnClickTab(0);
				onRefresh();
			}
			break;
			
		case R.id.myorder_tab_wait_deal:
			adapter.setType(2);

			if(selectedTab!=1){
				OnClickTab(1);
				onRefresh();
			}
			break;
			
		case R.id.myorder_tab_finish:
			adapter.setType(3);

			if(selectedTab!=2){
				OnClickTab(2);
				onRefresh();
			}
			break;
			
		case R.id.myorder_tab_cancel:
			adapter.setType(4);

			if(selectedTab!=3){
				OnClickTab(3);
				onRefresh();
			}
			break;
		case R.id.order_search_button:
			// pendingIndex is set before the empty-key check, so it is already 1 when the toast
			// rejects an empty key.
			pendingIndex = 1;
			if(TextUtils.isEmpty(searchInput.getText().toString())){
				Toast.makeText(activity, activity.getResources().getText(R.string.search_key_empty), Toast.LENGTH_SHORT).show();
				break;
			}
			// The search runs within the current tab's orderType and restarts from page 1.
			searchKey = searchInput.getText().toString();
			CommonUtils.hideKeyboard( activity,searchInput.getWindowToken());
			onRefresh();
			break;
		// Help rows 1 to 3 open entries 0 to 2 of helpBeans.
		case R.id.order_help_item_1:
			ToOrderHelpDetail(0);
			break;
		case R.id.order_help_item_2:
			ToOrderHelpDetail(1);
			break;
		case R.id.order_help_item_3:
			ToOrderHelpDetail(2);
			break;
		}
	}
	
	/**
	 * flag true means the server answered, false that the request failed. With orders present the
	 * list is shown and rebound; with none, the empty view shows the empty or search-empty
	 * message, or the no-network view on failure.
	 */
	public void IsListViewEmpty(boolean flag){
		
		if (orders.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.setList(orders);
		}
		else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);

			if (flag) {
				//没有数据的时候展示
				if(pendingIndex == 1){//搜索
					emptyView.setEmptyContentShow(activity.getResources().getString(R.string.order_search_empty));
				}
				else{
					emptyView.setEmptyContentShow(activity.getResources().getString(R.string.order_list_empty));

				}
				// The search marker is reset only on this path, after an empty reply has been
				// shown.
				pendingIndex = 0;
			} 
			else {
				//断网的时候展示
				emptyView.setNotNetShow();
			}
		}
	}
	
	/**
	 * Clears the search, records the tab and repaints it; a value outside 0 to 3 only clears the
	 * search.
	 */
	public void OnClickTab(int item) {

		searchKey = "";
		
		switch (item) {
		
		case 0:
			selectedTab = 0;
			SelectTab();

			break;
		case 1:
			selectedTab = 1;
			SelectTab();

			break;
		case 2:
			selectedTab = 2;
			SelectTab();
			
			break;
		case 3:
			selectedTab = 3;
			SelectTab();

			break;

		default:
			break;
		}

	}
	
	// 选择Tab操作
	public void SelectTab() {

		// Repaints every tab and copies the selected tab's type into orderType; onResume calls
		// this too, so orderType follows selectedTab after the view is rebuilt.
		TextView tab;
		for (int i = 0; i < tabViews.size(); i++) {
			tab = tabViews.get(i);
			if (selectedTab == i){//选中
				orderType = tabTypes.get(i);
				tab.setBackgroundResource(R.drawable.tab_bg_selected);
				tab.setTextColor(activity.getResources().getColor(R.color.tab_text_selected));
				
			}else{
				//未选中
				tab.setBackgroundResource(R.drawable.tab_bg_normal);
				tab.setTextColor(activity.getResources().getColor(R.color.tab_text_normal));
			
			}	
		}
	}
	

	/*
	 * 帮助详细
	 */
	public void ToOrderHelpDetail(int position){
		
		// position indexes helpBeans, which must hold at least position plus one entries; the
		// entry's id goes in as "id", and the title is set after pushNext.
		NewMemberHelpDetailFragment detailFrag = new NewMemberHelpDetailFragment();
		Bundle bundleObject = new Bundle();
		bundleObject.putSerializable("id",helpBeans.get(position).getId());
		detailFrag.setArguments(bundleObject);
		navigationFragment.pushNext(detailFrag, true);
		detailFrag.fragmentInfo.setTitle(activity.getResources().getString(R.string.help_detail_title));
		
	
	}

	
	public void ceshi(int position){
		Map<String, String> param = new HashMap<String, String>();
		param.put("trade_no", "支付宝交易号");
		param.put("out_trade_no",orders.get(position).getOrderNO()+"_YOUR_PROJECT_ID_1");
		param.put("trade_status", "TRADE_SUCCESS");
		param.put("total_fee", orders.get(position).getTotalMoney()+"");
		param.put("buyer_email", "test1@mail.example");
		httpClient.postzhibubao(new HttpRequestListener() {
			
			@Override
			public void httpRequestDidFinish(UpdateRequester requester, String from,
					String response) {
				
			}
			
			@Override
			public void httpRequestDidFail(UpdateRequester requester, String error) {
				
			}
		}, "http://192.168.1.108/EPlusMobileAlipay/PayNotification", param);
	}
		
	@Override
	public void onResume() {
		super.onResume();
		
		SelectTab();
		
		// payResultCode is a static shared with ShopCar_HandOrderFragment; only 0, -1 and -2 are
		// handled here, 0 as success and the two negatives as failure, and any other value skips
		// the dialogs.
		switch(ShopCar_HandOrderFragment.payResultCode){
		case -2:
		case -1:
		case 0:
			
			int result = ShopCar_HandOrderFragment.payResultCode;
			switch(result){
			case 0:
				final MessageDialog dialog = new MessageDialog(activity,1); // 提示框对象
				dialog.show();
				dialog.setDialogMessage("支付成功");
				dialog.setDialogSumitButText(R.string.dialog_button_ok);

				dialog.setDialogBtClickinterfaceListen(new DialogBtClickinterface() {
				
				@Override
				public void Sumit() {
					dialog.dismiss();
				}
				
				@Override
				public void Close() {
					
					}
				});
				break;
				
			case -1:
				showPayFailedDialog();
				break;
			
			case -2:
				showPayFailedDialog();
				break;
				
				default:
					showPayFailedDialog();
					break;
			}
			// Setting it to 1, outside the handled set, keeps the same result from showing again
			// on the next resume.
			ShopCar_HandOrderFragment.payResultCode = 1;
			
			break;
		}
		
		// Orders already held are rebound and the last-page footer restored, so returning from a
		// detail screen does not refetch; an empty list triggers a first-page load.
		if (orders != null && orders.size() > 0) {
			adapter.setList(orders);

			if (isLastPage) {
				listView.setIsLastPage(true);
			}
		} else {
			if (orders == null || orders.size() == 0) {
				loadOrders(1);
			}
		}

		navigationFragment.setTitle("我的订单");
		setShowBottomTabbar(false);
	}

	/**
	 * Posts one page request with member id, page, type and the optional search key while showing
	 * the loading dialog; the reply arrives at this fragment's httpRequestDidFinish or
	 * httpRequestDidFail. The parameter shadows the field, which is only updated from the reply.
	 */
	final void loadOrders(int currentPage) {
	
		// Created lazily and then reused by the confirm, pay-check and cancel actions in this
		// class.
		if (httpClient == null)
			httpClient = new UpdateRequester(activity);

		Map<String, String> param = new HashMap<String, String>();
		param.put("memberId", MemberUtils.getWSMemBerId(activity));
		param.put("current", String.valueOf(currentPage));
		param.put("jsoncallback", "appjsoncallback");
		param.put("type",orderType);
		if(!TextUtils.isEmpty(searchKey)){
			param.put("searchKey", searchKey);
		}
		if(loadingDialog!=null){
			loadingDialog.show(CommonUtils.getString(activity,R.string.loading));
		}
		httpClient.post(this, orderListUrl, param);
	}

	/**
	 * Stops both refresh indicators and shows the no-network view only if no orders are held;
	 * orders already loaded stay visible.
	 */
	@Override
	public void httpRequestDidFail(UpdateRequester requester, String error) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		IsListViewEmpty(false);
	}
	
	/**
	 * Request handlers in this class call this to close the loading dialog once a reply or failure
	 * arrives.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null)loadingDialog.dismiss();
	}
	
	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String from,String response) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		
		// An empty reply only stops the indicators; the list and the empty view are left as they
		// were.
		if (!TextUtils.isEmpty(response)) {
	
			// The reply passes through MemberUtils.subStringToString before fastjson parses it
			// into an OrderListBean; a parse error leaves orderListResponse null, so the list is
			// untouched but the empty check still runs.
			response = MemberUtils.subStringToString(response);
			try {
				
				orderListResponse = JSON.parseObject(response,
						OrderListBean.class);
			} catch (Exception e) {
				e.printStackTrace();
				orderListResponse = null;
			}
			
			
			if (orderListResponse != null) {
				
				// Page 1 replaces the list, later pages append to it.
				currentPage = orderListResponse.getCurrent();
				if(currentPage == 1){
					orders.clear();
					adapter.notifyDataSetChanged();
				}
				
				if(orderListResponse!=null&&orderListResponse.getPageList()!=null&&orderListResponse.getPageList().size()>0){
					orders.addAll(orderListResponse.getPageList());
					adapter.notifyDataSetChanged();
				}
				
				// The last page is decided by the total count: with a count of 25 and pages of 10,
				// 20 loaded orders keep load-more on, and a third page bringing 5 makes 25 >= 25
				// and ends it.
				if(orders.size()>=orderListResponse.getCount()){
					isLastPage = true;
					listView.setIsLastPage(true);
				}else{
					isLastPage = false;
					listView.setIsLastPage(false);
					listView.setPullLoadEnable(true);
				}
			}
			
			IsListViewEmpty(true);
		}
	}

	/*
	 * 订单详细
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The list position counts one row before the first order, so position 1 maps to
		// orders[0]; the decrement happens inside the check, and position 0 or positions past the
		// list are ignored.
		clickedPosition = position;

		if(--position>=0 && position<orders.size()){

			Bundle bundleObject = new Bundle();
			bundleObject.putSerializable("id", orders.get(position).getId());
			
			Mine_OrderManageDetailFragment mine_OrderManageDetailFragment = new Mine_OrderManageDetailFragment();
			
			mine_OrderManageDetailFragment.setArguments(bundleObject);
			navigationFragment.pushNext(mine_OrderManageDetailFragment, true);
		

		}
		
	}

	/**
	 * Requests the page after the one the server last reported, unless the last page was reached.
	 */
	@Override
	public void onLoadMore() {
		if (!isLastPage) {
			loadOrders(currentPage + 1);
		}
	}

	/**
	 * Pull-to-refresh, tab changes and searches all restart at page 1.
	 */
	@Override
	public void onRefresh() {
		loadOrders(1);
	}


	String confirmUrl;

	/** 确认收货 **/
	private void confirmReceipt(int position) {
		// Posts the order id to the confirm endpoint; any reply, whatever its content, closes the
		// dialog and reloads page 1, while a failure only closes the dialog.
		eplusUrl = AppsDataInfo.getInstance(activity).getServer()+"/EPlus";
		confirmUrl = eplusUrl +"/appOrder_confirm.action";
		
		Map<String, String> value = new HashMap<String, String>();
		value.put("id", orders.get(position).getId());
		value.put("jsoncallback", "appjsoncallback");
		
		if (httpClient == null) {
			httpClient = new UpdateRequester(activity);
		}
		if (loadingDialog != null) {
			loadingDialog.show("提交中");
		}
		httpClient.post(new HttpRequestListener() {
			
			@Override
			public void httpRequestDidFinish(UpdateRequester requester, String from,
					String response) {
				onCancelLoadingDialog();
				loadOrders(1);
			}
			
			@Override
			public void httpRequestDidFail(UpdateRequester requester, String error) {
				onCancelLoadingDialog();
			}
		}, confirmUrl, value);
	}

	/** 微信支付下单 **/
	private void requestWechatPay(int position) {
		// A separate client from the list client, created on first use.
		if (payHttpClient == null) {
			payHttpClient = new UpdateRequester(activity);
		}
		// nextInt(89999999) gives 0 to 89999998, so random is always 8 digits, 10000000 to
		// 99999998; it makes out_trade_no differ between attempts on the same order.
		int random = 10000000 + new Random().nextInt(89999999);
		// Amount in cents, rounded: a total of 12.34 becomes 1234.
		int totalFee = Math.round(orders.get(position).getTotalMoney() * 100.0F);
		new StringBuffer();
		
		Map<String, String> param = new HashMap<String, String>();
		// attach carries order number, app id and the suffix "_1", the same pattern payNow uses
		// for orderNo; body takes the first product's name, so the order needs at least one
		// product line.
		param.put("attach", orders.get(position).getOrderNO() + "_" + AppsProjectInfo.getInstance(activity).appID + "_1");
		param.put("body", ((OrderChildBean) orders.get(position).getProductOrderList().get(0)).getProductName().toString());
		param.put("jsoncallback", "apps123callback");
		param.put("nonce_str", MemberUtils.genNonceStr());
		param.put("out_trade_no", orders.get(position).getOrderNO() + String.valueOf(random) + "_" + MemberUtils.getPayId(activity));
		param.put("projectId", AppsProjectInfo.getInstance(activity).appID);
		param.put("total_fee", String.valueOf(totalFee));
		param.put("trade_type", "APP");
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils.getString(activity, R.string.data_loading));
		}
		payUrl = "https://pay.example:8081/EPlusWechatAlipay/SpService";
		// The reply only closes the loading dialog; nothing else is read from it here.
		payHttpClient.post(new HttpRequestListener() {
			
			@Override
			public void httpRequestDidFinish(UpdateRequester requester, String from,
					String response) {
				onCancelLoadingDialog();
			}
			
			@Override
			public void httpRequestDidFail(UpdateRequester requester, String error) {
				onCancelLoadingDialog();
			}
		}, payUrl, param);
	}

	/** 获取支付宝商户信息 **/
	private void loadAlipayBusiness(final int position) {
		// The business reply is not read: any successful reply goes straight to payNow for the
		// same row, and a failure does nothing.
		UpdateRequester requester = new UpdateRequester(activity);
		Map<String, String> param = new HashMap<String, String>();
		param.put("jsoncallback", "apps123callback");
		String url = serverUrl + "/EPlus/tab_getAlipayBusinessByProject.action";
		requester.post(new HttpRequestListener() {
			
			@Override
			public void httpRequestDidFinish(UpdateRequester requester, String from,
					String response) {
				payNow(position);
			}
			
			@Override
			public void httpRequestDidFail(UpdateRequester requester, String error) {
			}
		}, url, param);
	}

	/**
	 * Dispatches a row action by type code: "1" pay, "2" apply for refund, "3" confirm receipt,
	 * "4" open Mine_SureRefundFragment, "5" cancel. The checks are independent, an unknown code
	 * does nothing, and position indexes orders.
	 */
	@Override
	public void sure_or_tui(final int position ,String type) {
		
		if(type.equals("2")){//退款
			String productOrderId = orders.get(position).getId();
			Mine_ApplyRefundFragment applyRefundFragment = new Mine_ApplyRefundFragment();
			Bundle bundle = new Bundle();
			bundle.putString("id", productOrderId);
			// The refund screen receives the order id and its total as a string.
			bundle.putString("money", orders.get(position).getTotalMoney()+"");
			applyRefundFragment.setArguments(bundle);
			navigationFragment.pushNext(applyRefundFragment, true);
		}
		if(type.equals("3")){//确认收货
			
			orders.get(position).getId();
			
			// The server call runs only from the dialog's submit callback; the close callback
			// leaves the order unchanged.
			final MessageDialog dialog = new MessageDialog(activity,2); // 提示框对象
			dialog.show();
			dialog.setDialogMessage("是否确认收货");
			dialog.setDialogLeftButText("确定");
			dialog.setDialogRightButText("取消");
			dialog.setDialogBtClickinterfaceListen(new DialogBtClickinterface() {
			
			@Override
			public void Sumit() {
				dialog.dismiss();
				confirmReceipt(position);
			}
			
			@Override
			public void Close() {
				
				}
			});
		}
		if(type.equals("1")){//立即付款
			
			// The stock check sends only the first product line's product, model and amount; the
			// chooser opens only when the reply's "success" is true, otherwise its "info" text is
			// shown, and JSON errors are only printed.
			eplusUrl = AppsDataInfo.getInstance(activity).getServer()+"/EPlus";
			checkProductUrl = eplusUrl +"/appOrder_checkAppProduct.action";
			
			Map<String, String> value1 = new HashMap<String, String>();
			value1.put("branchInfoId", MemberUtils.getWSBrandInfoId(activity));
			value1.put("orderId", orders.get(position).getId());
			value1.put("productIds", orders.get(position).getProductOrderList().get(0).getProductId());
			value1.put("modelIds", orders.get(position).getProductOrderList().get(0).getModelId());
			value1.put("amounts",orders.get(position).getProductOrderList().get(0).getAmout()+"");
			value1.put("jsoncallback", "Appjsoncallback");
			httpClient.post(new HttpRequestListener() {
				
				@Override
				public void httpRequestDidFinish(UpdateRequester requester, String from,
						String response) {
					onCancelLoadingDialog();
					 String info=null;
					 Boolean success;
					 JSONObject jo = null ;
					 try{
						 jo = new JSONObject(MemberUtils.subStringToString(response));
						 success=jo.getBoolean("success");
						 info=jo.getString("info");
						 if(!success){
							 final MessageDialog dialog = new MessageDialog(activity,1); // 提示框对象
							 dialog.show();
							 dialog.setDialogMessage(info);
							 dialog.setDialogSumitButText(R.string.dialog_button_ok);
							 dialog.setDialogBtClickinterfaceListen(new DialogBtClickinterface() {
								
								@Override
								public void Sumit() {
									dialog.dismiss();
								}
								
								@Override
								public void Close() {
									
									}
								});
							 
						 }
						 else{
							 // 选择支付方式
							 payPosition = position;
							 // payPosition is stored just before the chooser opens, so the chooser
							 // acts on this row.
							 itemsDialog.show();
						 }
					 }
					 catch(JSONException e){
						 e.printStackTrace();
					 }
				}
				
				@Override
				public void httpRequestDidFail(UpdateRequester requester, String error) {
					onCancelLoadingDialog();
				}
			}, checkProductUrl, value1);
			
		}
		if(type.equals("5")){//取消订单
			// The listener receives this fragment, the dialog and the row index, and handles the
			// confirmation itself.
			MessageDialog dialog = new MessageDialog(activity,2);
			dialog.show();
			dialog.setDialogMessage("是否取消订单");
			dialog.setDialogBtClickinterfaceListen(new CancelOrderDialogListener(this, dialog, position));
		}
		if(type.equals("4")){
			
			Mine_SureRefundFragment f=new Mine_SureRefundFragment();	
			Bundle bundleObject=new Bundle();
			bundleObject.putSerializable("id", orders.get(position).getId());
			f.setArguments(bundleObject);
			navigationFragment.pushNext(f, true);
			
		}
		
	

	}
	
	/** 取消订单 **/
	final void cancelOrder(int position) {
		// Package-private so helpers in this package can call it; posts the order id to the cancel
		// endpoint under the current eplusUrl, and OrderRefreshCallback receives the reply.
		Map<String, String> value = new HashMap<String, String>();
		value.put("id", orders.get(position).getId());
		value.put("jsoncallback", "appjsoncallback");
		httpClient.post(new OrderRefreshCallback(this), eplusUrl + "/appOrder_cancelAppOrder.action", value);
	}

	/**立即支付**/
	public void payNow(int position){
		// 组装参数
		Map<String, String> param = new HashMap<String, String>();
		
		// orderNo is the order number plus app id plus "_1", matching the WeChat attach field;
		// title and description both use the first product's name, and the price is the total as a
		// decimal string.
		param.put("orderNo", orders.get(position).getOrderNO() + "_" + AppsProjectInfo.getInstance(activity).appID + "_" + 1);
		param.put("orderTitle", ((OrderChildBean) orders.get(position).getProductOrderList().get(0)).getProductName().toString());
		param.put("orderDesc", ((OrderChildBean) orders.get(position).getProductOrderList().get(0)).getProductName().toString());
		param.put("orderPrice", orders.get(position).getTotalMoney() + "");
		param.put("notifyURL", "http://pay.example:8081/EPlusMobileAlipay/PayNotification");//支付宝通知地址
		// The listener is set on the shared default client before payOrder so this fragment gets
		// the result; it replaces any earlier listener, and any finish reloads page 1 without
		// reading resp.
		AlipayHelper.defaultClient(activity).setAlipayClientListener(
				new AlipayClientListener() {

					@Override
					public void alipayClientDidFinish(AlipayResp resp) {
						loadOrders(1);
					}
					
				});
		AlipayHelper.defaultClient(activity).payOrder(param);
	}



}
