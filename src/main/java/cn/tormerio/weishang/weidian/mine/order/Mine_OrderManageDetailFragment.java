/*
 * Shows one order's detail and drives its actions: payment, receipt confirmation, and the tracking
 * and logistics pages. onResume fetches the detail only while orderDetail is null and otherwise
 * redraws through showUI. showUI fills the header, the footer and the product list, and decides
 * which bottom buttons are visible. Every request except receipt confirmation is posted with its
 * own callback object, so the fragment's own httpRequestDidFinish handles only the confirm-receipt
 * reply. Payment runs in steps: the pay button posts a stock check, onOrderCheckPassed opens the
 * pay-method dialog, and Sumit forwards the chosen row to payListener. payNow and
 * payWithOtherMethod are the two payment routes.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.OrderStatusUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.DialogItemsBtClickinterface;
import cn.tormerio.base.views.DialogItemsListener;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.base.vo.OrderDetailBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.alipay.AlipayClientListener;
import cn.tormerio.weishang.base.alipay.AlipayHelper;
import cn.tormerio.weishang.base.alipay.AlipayResp;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情：订单状态、商品、金额、收货地址；立即付款、确认收货，查看订单跟踪和物流
 */
public class Mine_OrderManageDetailFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener,
		LoadingDialogListener, DialogItemsBtClickinterface, AlipayClientListener {

	/**
	 * The activity, captured in onCreate; the static helpers and the request builders read it.
	 */
	Context context;

	/**
	 * Null until a detail has been loaded; onResume, onClick, showUI and IsListViewEmpty all
	 * branch on null.
	 */
	OrderDetailBean orderDetail;

	/**
	 * Created in onCreate with this fragment as its LoadingDialogListener.
	 */
	LoadingDialog loadingDialog;

	/** 选择支付方式 */
	ItemsDialog payDialog;

	com.tencent.b.b.g.a_2 payReq;
	com.tencent.b.b.h.a_2 wxApi;

	/**
	 * Receives the row choice and the close event of the pay-method dialog; created in onCreate.
	 */
	private DialogItemsListener payListener;
	private UpdateRequester httpHelper;
	private String orderId;
	/**
	 * Server root plus /EPlus, built once in onCreate; the order endpoints used here are appended
	 * to it.
	 */
	private String eplusUrl;

	/**
	 * Backing list shared with detailAdapter. showUI clears and refills it, and the payment code
	 * reads its first entry.
	 */
	private ArrayList<OrderChildBean> products = new ArrayList<OrderChildBean>();
	private Mine_OrderManageDetailAdapter detailAdapter;

	private ListView listView;
	private AppsEmptyView emptyView;
	private View actionBar;
	private TextView statusText, orderNoText, dateText, branchText, countText, moneyText, transportText, totalText;
	private TextView expressText, companyText, contactText, phoneText, postcodeText, addressText;
	private TextView expressButton, confirmButton, payButton;

	/** 库存检查通过：选择支付方式 */
	static void onOrderCheckPassed(Mine_OrderManageDetailFragment f) {
		// Opening the dialog only lists the choices; payment proceeds from Sumit once a row is
		// tapped.
		f.payDialog.show();
	}

	/** 微信支付：先向支付服务器统一下单 */
	static void payWithOtherMethod(Mine_OrderManageDetailFragment f) {
		String appId = AppsProjectInfo.getInstance(f.context).appID;
		Map<String, String> param = new HashMap<String, String>();
		// attach joins the order number, the app id and a literal 1 with underscores, the same
		// string payNow sends as orderNo.
		param.put("attach", f.orderDetail.getOrderNO() + "_" + appId + "_1");
		// body uses the first product's name, so products must be non-empty here.
		param.put("body", f.products.get(0).getProductName());
		param.put("jsoncallback", "apps123callback");
		param.put("nonce_str", MemberUtils.genNonceStr());
		param.put("out_trade_no", f.orderDetail.getOrderNO() + "_" + MemberUtils.getPayId(f.context));
		param.put("projectId", appId);
		// The amount is sent as an integer in hundredths: a total of 12.34 becomes 1234 after
		// multiplying by 100 and rounding, which also absorbs floating error such as 1233.9999.
		param.put("total_fee", String.valueOf(Math.round(f.orderDetail.getTotalMoney() * 100.0F)));
		param.put("trade_type", "APP");
		f.loadingDialog.show("提交中");
		// The reply goes to WechatPayCallback, not to this fragment; nothing here dismisses the
		// loading dialog shown above.
		f.httpHelper.post(new WechatPayCallback(f), "https://pay.example:8081/EPlusWechatAlipay/SpService", param);
	}

	/** 确认收货 */
	static void confirmReceipt(Mine_OrderManageDetailFragment f) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", f.orderId);
		param.put("jsoncallback", "appjsoncallback");
		f.loadingDialog.show("提交中");
		// Posted with the fragment itself as listener, which is why httpRequestDidFinish below
		// reads the reply as a confirm-receipt result.
		f.httpHelper.post(f, f.eplusUrl + "/appOrder_confirm.action", param);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		orderId = (String) getArguments().get("id");
		eplusUrl = AppsDataInfo.getInstance(context).getServer() + "/EPlus";
		httpHelper = new UpdateRequester(context);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		wxApi = com.tencent.b.b.h.e.createWXAPI(context, null);
		payDialog = new ItemsDialog(context);
		payDialog.setDialogItemsBtClickinterfaceListen(this);
		payListener = new OrderDetailDialogListener(this);
		// The adapter holds the same products list that showUI refills in place.
		detailAdapter = new Mine_OrderManageDetailAdapter(products, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_order_manage_detail_fragment, container, false);
		View header = inflater.inflate(R.layout.view_order_manage_view, null);
		View footer = inflater.inflate(R.layout.view_order_manage_pay_view, null);
		header.findViewById(R.id.pay_layout).setOnClickListener(this);		//订单跟踪
		footer.findViewById(R.id.expand_layout).setVisibility(View.GONE);	//商品全部显示
		statusText = (TextView) header.findViewById(R.id.order_manage_status_text);
		orderNoText = (TextView) header.findViewById(R.id.order_manage_order_no_text);
		dateText = (TextView) header.findViewById(R.id.order_manage_order_date_text);
		branchText = (TextView) header.findViewById(R.id.order_manage_branch_text);
		countText = (TextView) footer.findViewById(R.id.order_flow_violet_text);
		moneyText = (TextView) footer.findViewById(R.id.money_text);
		transportText = (TextView) footer.findViewById(R.id.transport_cost_text);
		totalText = (TextView) footer.findViewById(R.id.pay_text);
		expressText = (TextView) footer.findViewById(R.id.order_child_money_text);
		companyText = (TextView) footer.findViewById(R.id.order_order_company_text);
		contactText = (TextView) footer.findViewById(R.id.order_order_contact_text);
		phoneText = (TextView) footer.findViewById(R.id.order_order_phone_text);
		postcodeText = (TextView) footer.findViewById(R.id.order_order_post_text);
		addressText = (TextView) footer.findViewById(R.id.order_order_address_text);

		listView = (ListView) view.findViewById(R.id.mine_order_detail_listview);
		// The header and footer are added before setAdapter, an order that older ListView versions
		// require.
		listView.addHeaderView(header);
		listView.addFooterView(footer);
		listView.setAdapter(detailAdapter);
		emptyView = (AppsEmptyView) view.findViewById(R.id.mine_order_detail_empty);
		actionBar = view.findViewById(R.id.mine_order_detail_bar);
		expressButton = (TextView) view.findViewById(R.id.mine_order_detail_express);
		confirmButton = (TextView) view.findViewById(R.id.mine_order_detail_confirm);
		payButton = (TextView) view.findViewById(R.id.mine_order_detail_pay);
		expressButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		navigationFragment.setTitle("订单详情");
		setShowBottomTabbar(false);
		// Fetches only while no detail is cached; a later resume redraws from orderDetail without
		// a new request.
		if (orderDetail == null) {
			loadOrderDetail();
		} else {
			showUI();
		}
	}

	/** 获取订单详情 */
	void loadOrderDetail() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("id", orderId);
		param.put("jsoncallback", "appjsoncallback");
		loadingDialog.show(context.getString(R.string.tips_loading));
		// The reply goes to OrderDetailLoadCallback rather than to this fragment.
		httpHelper.post(new OrderDetailLoadCallback(this), eplusUrl + "/appOrder_getAppOrderDetail.action", param);
	}

	public void IsListViewEmpty(boolean netWorkState) {
		// The list shows only once a detail exists. Otherwise the empty view replaces it, and
		// netWorkState picks the message: true gives the empty-data look and false the no-network
		// look.
		listView.setVisibility(orderDetail != null ? View.VISIBLE : View.GONE);
		emptyView.setVisibility(orderDetail != null ? View.GONE : View.VISIBLE);
		if (orderDetail == null && netWorkState) {
			emptyView.setEmptyShow();
		} else if (orderDetail == null) {
			emptyView.setNotNetShow();
		}
	}

	/** 加载详情后显示 */
	public void showUI() {
		// Guard for callers that run before any detail exists.
		if (orderDetail == null) {
			return;
		}
		int status = orderDetail.getOrderStatus();
		statusText.setText(OrderStatusUtils.getInstance(context).getOrderStatus(status));
		orderNoText.setText(orderDetail.getOrderNO());
		dateText.setText(orderDetail.getCreateDate());
		branchText.setText(orderDetail.getBranchName());
		countText.setText("共" + orderDetail.getGoodCount() + "件商品");
		// The goods amount is the total minus transport: a total of 105 with transport 5 shows
		// 100, passed through getDoubleDigit.
		moneyText.setText("¥" + MemberUtils.getDoubleDigit(String.valueOf(orderDetail.getTotalMoney() - orderDetail.getTransportCost())));
		transportText.setText("¥" + MemberUtils.getDoubleDigit(String.valueOf(orderDetail.getTransportCost())));
		totalText.setText("¥" + MemberUtils.getDoubleDigit(String.valueOf(orderDetail.getTotalMoney())));
		expressText.setText(orderDetail.getExpressNo());
		companyText.setText(orderDetail.getLogisticsCompany());
		contactText.setText(orderDetail.getContactPerson());
		phoneText.setText(orderDetail.getMobilePhone());
		postcodeText.setText(orderDetail.getPostcode());
		addressText.setText(orderDetail.getAddress());
		// Cleared and refilled in place because detailAdapter holds this same list; a null product
		// list leaves it empty.
		products.clear();
		if (orderDetail.getAppProductOrderList() != null) {
			products.addAll(orderDetail.getAppProductOrderList());
		}
		detailAdapter.setList(products);

		// A non-empty express number counts as shipped, and only that enables the logistics
		// button.
		boolean shipped = !TextUtils.isEmpty(orderDetail.getExpressNo());
		expressButton.setVisibility(shipped ? View.VISIBLE : View.GONE);
		// Confirm shows for status 1 or 2. Pay shows only for status 0 with at least one product,
		// because the pay flow reads products.get(0).
		confirmButton.setVisibility(status == 1 || status == 2 ? View.VISIBLE : View.GONE);
		payButton.setVisibility(status == 0 && products.size() > 0 ? View.VISIBLE : View.GONE);
		// The bar hides only when there is no express number and the status is 3 or more. For
		// example, status 3 without an express number hides it, while status 3 with one keeps it
		// for the logistics button.
		actionBar.setVisibility(shipped || status < 3 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Every action needs the loaded detail, so taps before it arrives do nothing.
		if (orderDetail == null) {
			return;
		}
		Bundle bundle = new Bundle();
		if (v.getId() == R.id.pay_layout) {
			Mine_OrderManageFlowFragment flowFragment = new Mine_OrderManageFlowFragment();
			bundle.putSerializable("id", orderId);
			flowFragment.setArguments(bundle);
			navigationFragment.pushNext(flowFragment, true);
			flowFragment.fragmentInfo.setTitle(getString(R.string.process_status));
		} else if (v.getId() == R.id.mine_order_detail_express) {
			Mine_OrderManageQueryWebViewFragment queryFragment = new Mine_OrderManageQueryWebViewFragment();
			// The express number is appended to a fixed tracking-page URL, and the full URL is
			// passed under the key expressNumber.
			bundle.putString("expressNumber", "http://m.kuaidi100.com/result.jsp?nu=" + orderDetail.getExpressNo());
			queryFragment.setArguments(bundle);
			navigationFragment.pushNext(queryFragment, true);
		} else if (v.getId() == R.id.mine_order_detail_confirm) {
			MessageDialog dialog = new MessageDialog(context, 2);
			dialog.show();
			dialog.setDialogMessage("是否确认收货");
			dialog.setDialogBtClickinterfaceListen(new ConfirmReceiptDialogListener(this, dialog));
		} else if (v.getId() == R.id.mine_order_detail_pay) {
			// 付款前检查库存
			OrderChildBean first = products.get(0);
			Map<String, String> param = new HashMap<String, String>();
			// Only the first product's id, model and amount are checked. products is non-empty
			// here because the pay button is shown only when it is.
			param.put("branchInfoId", MemberUtils.getWSBrandInfoId(context));
			param.put("orderId", orderId);
			param.put("productIds", first.getProductId());
			param.put("modelIds", first.getModelId());
			param.put("amounts", first.getAmout());
			param.put("jsoncallback", "appjsoncallback");
			loadingDialog.show("提交中");
			// OrderActionCallback handles the stock-check reply; onOrderCheckPassed is the step
			// that opens the pay-method dialog.
			httpHelper.post(new OrderActionCallback(this), eplusUrl + "/appOrder_checkAppProduct.action", param);
		}
	}

	/** 支付宝支付 */
	void payNow() {
		Map<String, String> param = new HashMap<String, String>();
		// orderNo matches the attach value that payWithOtherMethod sends, so both routes tag the
		// order the same way.
		param.put("orderNo", orderDetail.getOrderNO() + "_" + AppsProjectInfo.getInstance(context).appID + "_1");
		// Title and description both use the first product's name, so products must hold at least
		// one entry.
		param.put("orderTitle", products.get(0).getProductName());
		param.put("orderDesc", products.get(0).getProductName());
		// The price is the raw total, not the hundredths used by payWithOtherMethod.
		param.put("orderPrice", orderDetail.getTotalMoney() + "");
		param.put("notifyURL", "http://pay.example:8081/EPlusMobileAlipay/PayNotification");
		// The listener is set before payOrder so that alipayClientDidFinish receives this
		// payment's result; the client is shared through defaultClient.
		AlipayHelper.defaultClient(context).setAlipayClientListener(this);
		AlipayHelper.defaultClient(context).payOrder(param);
	}

	@Override
	public void alipayClientDidFinish(AlipayResp resp) {
		MessageDialog dialog = new MessageDialog(context, 1);
		dialog.show();
		// Only the status string 9000 counts as success; either way the dialog gets
		// RefreshAfterDialogListener.
		dialog.setDialogMessage("9000".equals(resp.resultStatus) ? "支付成功" : "支付失败");
		dialog.setDialogBtClickinterfaceListen(new RefreshAfterDialogListener(this, dialog));
	}

	@Override
	public void Sumit(int position) {
		payDialog.dismiss();
		// Row positions reach payListener unchanged; mapping them to a payment route is left to
		// payListener.
		payListener.DialogItemsnClick(position);
	}

	@Override
	public void Close() {
		// Closing the chooser only notifies payListener through callBack; nothing is dismissed
		// here.
		payListener.callBack();
	}

	/** 确认收货的结果 */
	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
		onCancelLoadingDialog();
		JSONObject json = MemberUtils.subStringToJSONObject(response);
		MessageDialog dialog = new MessageDialog(context, 1);
		dialog.show();
		// Success needs isSuccess to equal the string 1. An unparsable reply falls to the failure
		// branch with a generic message; otherwise the server's msg is shown.
		if (json != null && "1".equals(json.optString("isSuccess"))) {
			dialog.setDialogMessage("确认收货成功");
			// Success uses RefreshAfterDialogListener, the same listener used after payment;
			// failure gets DialogCancelListener instead.
			dialog.setDialogBtClickinterfaceListen(new RefreshAfterDialogListener(this, dialog));
		} else {
			dialog.setDialogMessage(json == null ? "确认收货失败" : json.optString("msg"));
			dialog.setDialogBtClickinterfaceListen(new DialogCancelListener(this, dialog));
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		// A failed confirm-receipt request only closes the loading dialog; no message is shown.
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		// The null check covers calls made before onCreate has created the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
