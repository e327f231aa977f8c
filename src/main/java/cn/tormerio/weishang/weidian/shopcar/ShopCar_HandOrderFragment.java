/*
 * Order confirmation page: it takes seller-grouped cart lines and an isEdit flag from its
 * arguments, shows them in an expandable list with a shipping address and a running total, and
 * submits the order. Address changes and item changes both go through Back, which drops old
 * shipping fees, asks the server for new ones once an address is known, and recomputes the total.
 * A successful submit removes guest cart rows, broadcasts a cart reload and starts Alipay payment,
 * and showPayResult later swaps this page for the result page. Network replies are routed by which
 * URL field the reply's url is.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AddressInfo;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.GetAddressInfo;
import cn.tormerio.base.vo.ws.WOrderHandResuiltBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.vo.ws.WTansportResuiltBean;
import cn.tormerio.weishang.base.alipay.AlipayHelper;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 确认订单：商品（按商家分组）、收货地址、运费、提交订单、支付
 */
public class ShopCar_HandOrderFragment extends AppsRootFragment implements View.OnClickListener,
		HttpRequestListener, LoadingDialogListener, MoneyChangeListener {
	/** 微信支付结果（0 成功，-1/-2 失败），我的订单读取后重置为 1 */
	public static int payResultCode = 1;

	Home_PageFragmentActivity activity;
	private UpdateRequester requester;
	private LoadingDialog loadingDialog;
	private String serverUrl, addressUrl, transportUrl, submitUrl;
	private List<WShopCarBean> shopCarList;
	/**
	 * When true the order is not tied to cart entries, so submit always sends product ids and
	 * local cart rows are kept.
	 */
	private boolean isEdit;
	private ShopCar_HandListViewAdapter adapter;
	/**
	 * Server shipping fees matched to seller groups by list index; null until a fee reply arrives
	 * and reset by every Back, so the per-line estimate is used in between.
	 */
	private List<WTansportResuiltBean> transportPrices;
	private TextView contactView, addressView, totalView;
	private BroadcastReceiver receiver;
	/**
	 * Grand total from the last showTotal call; it is also the amount charged in payOrder, so it
	 * must be current before payment starts.
	 */
	private double payMoney;
	/**
	 * Set only by a successful submit reply; payOrder and showPayResult both read it.
	 */
	private WOrderHandResuiltBean orderResult;
	// 收货地址：默认地址用 addressId，新填写的地址用各字段
	private String addressId = "", provinceId = "", cityId = "", areaId = "", contactPerson = "", mobilePhone = "",
			postcode = "", address = "";

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		requester = new UpdateRequester(activity);
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		addressUrl = serverUrl + "/EPlus/member_getCustomerAddressList.action";
		transportUrl = serverUrl + "/EPlus/appOrder_getTransportFee.action";
		submitUrl = serverUrl + "/EPlus/appOrder_submitAppOrder.action";
		// The unchecked cast requires the caller to store a List of WShopCarBean under "bean"; the
		// cart page stores an ArrayList.
		shopCarList = (List<WShopCarBean>) getArguments().getSerializable("bean");
		isEdit = getArguments().getBoolean("isEdit");
		adapter = new ShopCar_HandListViewAdapter(shopCarList, activity);
		adapter.setEdit(isEdit);
		adapter.setAllMoneyLinstener(this);
		// 填写的收货地址、修改默认地址
		IntentFilter filter = new IntentFilter("ShopCar_HandOrderFragment_address");
		filter.addAction("ShopCar_HandOrderFragment_change_address");
		receiver = new HandOrderAddressReceiver(this);
		// Stays registered until onDestroy, so address broadcasts can arrive while no view exists;
		// showAddress guards for that case.
		LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
		// Guests start with no address and must fill in the form before they can submit.
		if (MemberUtils.isLogin(activity))
			loadDefaultAddress();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopcar_hand_order_fragment, container, false);
		ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.hand_order_listview);
		contactView = (TextView) view.findViewById(R.id.hand_order_contact);
		addressView = (TextView) view.findViewById(R.id.hand_order_address);
		totalView = (TextView) view.findViewById(R.id.hand_order_total);
		listView.setAdapter(adapter);
		// Every seller group starts expanded.
		for (int i = 0; i < shopCarList.size(); i++)
			listView.expandGroup(i);
		view.findViewById(R.id.hand_order_address_layout).setOnClickListener(this);
		view.findViewById(R.id.hand_order_submit).setOnClickListener(this);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		// Address fields may already hold values from a reply that arrived before this view was
		// created.
		showAddress();
		showTotal();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("确认订单");
		setShowBottomTabbar(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		setShowBottomTabbar(true);
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
		super.onDestroy();
	}

	// 会员的默认收货地址（列表第一条）
	final void loadDefaultAddress() {
		// Asks for page 1 of the member's address list; the reply handler takes its first entry.
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "Appjsoncallback");
		params.put("memberId", MemberUtils.getWSMemBerId(activity));
		params.put("current", "1");
		requester.post(this, addressUrl, params);
	}

	// 收货地址页填写的地址
	final void setAddress(Intent intent) {
		// Clearing addressId moves both the fee lookup and the submit onto the province and
		// form-field path.
		addressId = "";
		provinceId = intent.getStringExtra("provinceId");
		cityId = intent.getStringExtra("cityId");
		areaId = intent.getStringExtra("areaId");
		contactPerson = intent.getStringExtra("contactPerson");
		mobilePhone = intent.getStringExtra("mobilePhone");
		postcode = intent.getStringExtra("postcode");
		address = intent.getStringExtra("address");
		showAddress();
		// Re-requests shipping fees for the new province and refreshes the total.
		Back();
	}

	private void showAddress() {
		// Views are null before onCreateView; the fields keep the values and onCreateView shows
		// them later.
		if (contactView == null)
			return;
		if (TextUtils.isEmpty(address)) {
			contactView.setText("请填写收货地址");
			addressView.setText("");
		} else {
			contactView.setText("收货人：" + contactPerson + "  " + mobilePhone);
			addressView.setText("收货地址：" + address);
		}
	}

	// 商品或数量变化：重新计算运费和合计
	@Override
	public void Back() {
		// Old fees belong to the previous address or item set, so they are dropped before any new
		// request and showTotal falls back to per-line costs.
		transportPrices = null;
		adapter.setTransPortPrice(null);
		// Fees need goods and an address; a saved address id wins over a typed province, e.g.
		// addressId "12" sends addressId=12 even when provinceId is set.
		if (shopCarList.size() > 0 && (!TextUtils.isEmpty(addressId) || !TextUtils.isEmpty(provinceId))) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("productIds", join(0));
			params.put(TextUtils.isEmpty(addressId) ? "provinceId" : "addressId",
					TextUtils.isEmpty(addressId) ? provinceId : addressId);
			requester.post(this, transportUrl, params);
		}
		showTotal();
	}

	private void showTotal() {
		// Goods add price times amount per line; group freight starts as transportCost times
		// amount, and a server fee at the same group index replaces it. One line at price 10,
		// amount 2, transportCost 5 gives goods 20 and freight 10; a fee of "8" for that group
		// makes freight 8 and payMoney 28.
		double total = 0, freight = 0;
		for (int g = 0; g < shopCarList.size(); g++) {
			double groupFreight = 0;
			for (WProuctDetailBean line : shopCarList.get(g).getShoppingCartList()) {
				try {
					// A bad price or amount skips the whole line, while a bad transportCost skips
					// only its freight because the goods were already added.
					total += Double.parseDouble(line.getPrice()) * Integer.parseInt(line.getAmount());
					groupFreight += Double.parseDouble(line.getTransportCost()) * Integer.parseInt(line.getAmount());
				} catch (Exception e) {
				}
			}
			try {
				if (transportPrices != null && transportPrices.size() > g)
					groupFreight = Double.parseDouble(transportPrices.get(g).getFee());
			} catch (Exception e) {
			}
			freight += groupFreight;
		}
		payMoney = total + freight;
		if (totalView != null)
			totalView.setText("合计：￥" + MemberUtils.getDoubleDigit(payMoney + "") + "（含运费￥"
					+ MemberUtils.getDoubleDigit(freight + "") + "）");
	}

	// 0 商品编号，1 型号编号，2 数量，3 购物车编号
	private String join(int field) {
		List<String> values = new ArrayList<String>();
		for (WShopCarBean group : shopCarList)
			for (WProuctDetailBean line : group.getShoppingCartList())
				values.add(field == 0 ? line.getProductId() : field == 1 ? line.getModelId()
						: field == 2 ? line.getAmount() : line.getId());
		return TextUtils.join(",", values);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hand_order_address_layout) {
			pushAddressForm();
			return;
		}
		// 提交订单
		if (shopCarList.size() == 0) {
			Toast.makeText(activity, "没有要购买的商品", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(address)) {
			Toast.makeText(activity, "请填写收货地址", Toast.LENGTH_SHORT).show();
			pushAddressForm();
			return;
		}
		// Only checked once a fee reply has arrived; a "0" code on any group blocks the whole
		// order.
		if (transportPrices != null)
			for (WTansportResuiltBean price : transportPrices)
				if ("0".equals(price.getCode())) {
					Toast.makeText(activity, "抱歉，该地区暂时不支持配送！", Toast.LENGTH_SHORT).show();
					return;
				}
		boolean login = MemberUtils.isLogin(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		// Guests send an empty memberId.
		params.put("memberId", login ? MemberUtils.getWSMemBerId(activity) : "");
		params.put("branchInfoId", MemberUtils.getWSBrandInfoId(activity));
		if (login && !isEdit) {
			// 购物车结算：服务器按购物车条目下单并移出购物车
			params.put("cartIds", join(3));
		} else {
			// Otherwise the lines are described by three parallel lists built by join.
			params.put("productIds", join(0));
			params.put("modelIds", join(1));
			params.put("amounts", join(2));
		}
		// A saved address is sent by id alone; a typed one is sent as separate fields.
		if (!TextUtils.isEmpty(addressId)) {
			params.put("addressId", addressId);
		} else {
			params.put("contactPerson", contactPerson);
			params.put("mobilePhone", mobilePhone);
			params.put("postcode", postcode);
			params.put("provinceId", provinceId);
			params.put("cityId", cityId);
			params.put("areaId", areaId);
			// Taken from a static field of the address form rather than from this page's address
			// field.
			params.put("address", ShopCar_AddGetAddressFragment.detailAddress);// 街道地址，省市区用 id
		}
		// Only the submit request shows the dialog; both of its callbacks dismiss it.
		loadingDialog.show();
		requester.post(this, submitUrl, params);
	}

	private void pushAddressForm() {
		ShopCar_AddGetAddressFragment fragment = new ShopCar_AddGetAddressFragment();
		Bundle bundle = new Bundle();
		bundle.putString("mobilePhone", mobilePhone);
		bundle.putString("postcode", postcode);
		bundle.putString("contactPerson", contactPerson);
		fragment.setArguments(bundle);
		navigationFragment.pushNext(fragment, true);
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		// The url arguments are compared with ==, so routing depends on the requester returning
		// the same String object it was given.
		if (url == submitUrl)
			onCancelLoadingDialog();
		if (TextUtils.isEmpty(result))
			return;
		try {
			if (url == addressUrl) {
				GetAddressInfo info = JSON.parseObject(MemberUtils.subStringToString(result), GetAddressInfo.class);
				if (info != null && info.getPageList() != null && info.getPageList().size() > 0) {
					// The first entry of the list is used as the default address.
					AddressInfo a = info.getPageList().get(0);
					addressId = a.getId();
					contactPerson = a.getContactPerson();
					mobilePhone = a.getMobilePhone();
					// Display text joins province, city, district names and street with no
					// separators.
					address = a.getProName() + a.getCityName() + a.getDisName() + a.getAddress();
					showAddress();
					// Fees are now requested by addressId.
					Back();
				}
			} else if (url == transportUrl) {
				transportPrices = JSON.parseArray(MemberUtils.subStringToString(result), WTansportResuiltBean.class);
				adapter.setTransPortPrice(transportPrices);
				showTotal();
			} else if (url == submitUrl) {
				JSONObject object = MemberUtils.subStringToJSONObject(result);
				// Success needs isSuccess equal to "1"; otherwise the server's info text is shown,
				// or a generic failure text when it is empty.
				if (object != null && "1".equals(object.optString("isSuccess"))) {
					orderResult = JSON.parseObject(MemberUtils.subStringToString(result), WOrderHandResuiltBean.class);
					removeLocalCartLines();
					// The cart page listens on this action and reloads.
					LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
					payOrder();
				} else {
					MemberUtils.showDialog(activity, object == null || TextUtils.isEmpty(object.optString("info"))
							? "提交订单失败" : object.optString("info"));
				}
			}
		} catch (Exception e) {
			// Parse errors are only printed; the page stays as it was.
			e.printStackTrace();
		}
	}

	// 未登录从购物车结算：下单后移出本地购物车
	private void removeLocalCartLines() {
		// Member cart orders are cleared by the server through cartIds and isEdit orders never
		// came from the cart, so only guest cart checkouts touch the local database.
		if (isEdit || MemberUtils.isLogin(activity))
			return;
		try {
			DatabaseHelper helper = new DatabaseHelper(activity);
			Dao<WProuctDetailBean, Integer> productDao = helper.getWProuctDetailBeanDao();
			Dao<WShopCarBean, Integer> shopCarDao = helper.getWShopCarBeanDao();
			for (WShopCarBean group : shopCarList) {
				Map<String, Object> where = new HashMap<String, Object>();
				for (WProuctDetailBean line : group.getShoppingCartList()) {
					where.put("modelId", line.getModelId());
					// The map holds one modelId at a time, replaced before each query, so each
					// delete removes every stored row of that model.
					productDao.delete(productDao.queryForFieldValues(where));
				}
				where.clear();
				where.put("userId", group.getUserId());
				// A seller's group row is removed only when none of its products remain, e.g.
				// after just some of its items were ordered.
				if (productDao.queryForFieldValues(where).size() == 0)
					shopCarDao.delete(shopCarDao.queryForFieldValues(where));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 支付（支付宝）
	private void payOrder() {
		// Title and description use the first line's product name, so the list must be non-empty;
		// onClick refuses empty lists before submitting.
		String name = shopCarList.get(0).getShoppingCartList().get(0).getProductname();
		Map<String, String> params = new HashMap<String, String>();
		// Server order numbers joined by commas, then the app id and "_1": orders A1 and B2 with
		// app id X give "A1,B2_X_1".
		params.put("orderNo", TextUtils.join(",", orderResult.getOrderNO()) + "_"
				+ AppsProjectInfo.getInstance(activity).appID + "_1");
		params.put("orderTitle", name);
		params.put("orderDesc", name);
		// One charge covers the total across all sellers, shipping included.
		params.put("orderPrice", MemberUtils.getDoubleDigit(payMoney + ""));
		params.put("notifyURL", serverUrl + "/EPlusMobileAlipay/PayNotification");
		// The listener is set before payOrder so the payment result reaches this page.
		AlipayHelper.defaultClient(activity).setAlipayClientListener(new HandOrderPayListener(this));
		AlipayHelper.defaultClient(activity).payOrder(params);
	}

	// 支付结果页（订单已提交，本页出栈）
	final void showPayResult(boolean paid) {
		ShopCar_HandResultFragment fragment = new ShopCar_HandResultFragment();
		Bundle bundle = new Bundle();
		// Type "1" for paid and "2" otherwise; the whole order result goes under "orderNo".
		bundle.putString("type", paid ? "1" : "2");
		bundle.putSerializable("orderNo", orderResult);
		fragment.setArguments(bundle);
		// Popping first removes this confirmation page, so back navigation from the result page
		// skips it.
		navigationFragment.pop();
		navigationFragment.pushNext(fragment, true);
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		// Failed address or fee requests leave the screen unchanged.
		if (url == submitUrl)
			onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
}
