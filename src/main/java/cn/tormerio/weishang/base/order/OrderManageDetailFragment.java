/*
 * Shows one order's details in a ListView with three parts. A header holds the status, order
 * number, date, branch and a flow icon, the rows list the product lines, and a footer holds
 * totals, shipping and contact data. onCreate reads the order id and builds the detail URL, and
 * onCreateView attaches the header and footer around detailAdapter. onResume posts the detail
 * request while orderDetail is null and otherwise calls showUI to redraw. The footer's expand row
 * toggles between showing at most two products and all of them. Tapping the header's pay layout
 * opens the order's flow screen, except for a few status combinations.
 */
package cn.tormerio.weishang.base.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.OrderStatusUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.base.vo.OrderDetailBean;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderManageDetailFragment extends AppsNormalFragment implements View.OnClickListener, LoadingDialogListener {

	private TextView statusText;
	private TextView orderNoText;
	private TextView createDateText;
	private TextView branchText;

	private TextView goodCountText;
	private TextView moneyText;
	private TextView transportCostText;
	private TextView totalMoneyText;
	private TextView expressNoText;
	private TextView logisticsText;
	private TextView contactText;
	private TextView phoneText;
	private TextView postcodeText;
	private TextView addressText;
	private ImageView actionImage;
	private ImageView expandArrow;
	
	Context context;
	
	private String baseUrl;
	private String detailUrl;
	
	protected AppsEmptyView emptyView;
	private ListView listView;
	
	RelativeLayout payLayout;
	LinearLayout expandLayout;
	
	private UpdateRequester requestHelper;
	private LoadingDialog loadingDialog;
	
	OrderManageDetailAdapter detailAdapter;
	
	private String orderId;
	
	OrderDetailBean orderDetail;
	
	/**
	 * Backing list shared with detailAdapter. Its contents are cleared and refilled in place
	 * rather than replaced.
	 */
	private ArrayList<OrderChildBean> displayedProducts;
	
	/**
	 * True shows every product line; false shows at most the first two. Taps on the expand layout
	 * flip it.
	 */
	boolean expanded = false;
	
	/**
	 * Shows the list when orderDetail is set and the empty view otherwise. netWorkState only picks
	 * which empty message appears.
	 */
	public void IsListViewEmpty(boolean netWorkState){
		
		if(orderDetail != null){
			
			listView.setVisibility(View.VISIBLE);
			
			emptyView.setVisibility(View.GONE);
		}else{
			
			listView.setVisibility(View.GONE);
			
			emptyView.setVisibility(View.VISIBLE);
			
			if(netWorkState){
				
				emptyView.setEmptyShow();
			}else{
				
				emptyView.setNotNetShow();
			}
		}
		
	}

	// 加载详情后让界面显示出来
	public void showUI() {
		if (orderDetail != null) {
			// Product rows are rebuilt first so the list matches the current expanded state before
			// the text fields are filled.
			isShowOrHideAllProductList();
			// 商品总件数
			goodCountText
					.setText(context.getResources().getString(R.string.total50)
							.toString()
							+ String.valueOf(orderDetail.getGoodCount())
							+ context.getResources().getString(R.string.kind)
									.toString());
			// 商品金额（总金额减运费）
			Float money = orderDetail.getTotalMoney()
					- orderDetail.getTransportCost();
			// Goods amount is total minus freight; a total of 105.5 with freight 5.5 gives 100.0.
			// That value is passed to MemberUtils.getDoubleDigit and shown after ¥.
			moneyText.setText("¥"+MemberUtils.getDoubleDigit(String.valueOf(money)));
			
			// 总金额
			Float totalMoney = orderDetail.getTotalMoney();
			totalMoneyText.setText("¥"+MemberUtils.getDoubleDigit(String.valueOf(totalMoney)));

			// 订单状态
			statusText.setText(OrderStatusUtils.getInstance(context).getOrderStatus(orderDetail.getOrderStatus()));
			// 订单单号
			orderNoText.setText(orderDetail.getOrderNO());

			createDateText.setText(orderDetail.getCreateDate());
			transportCostText.setText("¥"+MemberUtils.getDoubleDigit(orderDetail
					.getTransportCost()+""));
			expressNoText.setText(orderDetail.getExpressNo());
			logisticsText.setText(orderDetail.getLogisticsCompany());
			contactText.setText(orderDetail.getContactPerson());
			phoneText.setText(orderDetail.getMobilePhone());
			postcodeText.setText(orderDetail.getPostcode());
			addressText.setText(orderDetail.getAddress());
			branchText.setText(orderDetail.getBranchName());

			// 这几种订单状态与付款状态的组合下不显示该图标
			if (orderDetail.getOrderStatus() == 0
					&& orderDetail.getPayStatus() == 0) {
				actionImage.setVisibility(View.INVISIBLE);
			} else if (orderDetail.getOrderStatus() == 9
					&& orderDetail.getPayStatus() == 0) {
				actionImage.setVisibility(View.INVISIBLE);
			} else if (orderDetail.getOrderStatus() == 1
					&& orderDetail.getPayStatus() == 2) {
				actionImage.setVisibility(View.INVISIBLE);
			} else {
				// Any other combination shows the icon. onClick refuses to navigate for the same
				// three pairs (status 0 with pay 0, status 9 with pay 0, status 1 with pay 2), so
				// the two checks must change together.
				actionImage.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void isShowOrHideAllProductList(){
		// Every path below starts from an empty shown list. When orderDetail is null the list
		// simply stays empty.
		displayedProducts.clear();
		detailAdapter.notifyDataSetChanged();
		
		if(orderDetail != null){
			
			if(orderDetail.getAppProductOrderList() != null && orderDetail.getAppProductOrderList().size() > 0){
				
				if(expanded == true){
					expandArrow.setVisibility(View.VISIBLE);
					expandArrow.setBackgroundResource(R.drawable.take_back_up0);
					displayedProducts.addAll(orderDetail.getAppProductOrderList());
					// setList gets the same displayedProducts object the adapter was built with,
					// now filled.
					detailAdapter.setList(displayedProducts);
				}else{
					expandArrow.setVisibility(View.VISIBLE);
					expandArrow.setBackgroundResource(R.drawable.take_back);
					
					// Collapsed with two or fewer products shows them all. With more, only indices
					// 0 and 1 are copied, so five products show two rows collapsed and five
					// expanded.
					if(orderDetail.getAppProductOrderList().size() <= 2){
						displayedProducts.addAll(orderDetail.getAppProductOrderList());
						detailAdapter.setList(displayedProducts);
					}else{
						displayedProducts.clear();
						detailAdapter.notifyDataSetChanged();
						displayedProducts.add(orderDetail.getAppProductOrderList().get(0));
						displayedProducts.add(orderDetail.getAppProductOrderList().get(1));
						detailAdapter.setList(displayedProducts);
					}
				}
				
				// The expand row's parent is visible only when something can be hidden, which
				// means more than two products.
				if(orderDetail.getAppProductOrderList().size() > 2){
					((View) expandArrow.getParent()).setVisibility(View.VISIBLE);
				}else{
					((View) expandArrow.getParent()).setVisibility(View.GONE);
				}
				
			}else{
				((View) expandArrow.getParent()).setVisibility(View.GONE);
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
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.pay_layout:

			// No navigation happens when no detail is loaded or for the three status pairs that
			// also hide actionImage in showUI.
			if (orderDetail == null || (orderDetail.getOrderStatus() == 0
					&& orderDetail.getPayStatus() == 0)
					|| (orderDetail.getOrderStatus() == 9
							&& orderDetail.getPayStatus() == 0)
					|| (orderDetail.getOrderStatus() == 1
							&& orderDetail.getPayStatus() == 2)) {

				// 以上状态组合下点击不跳转到流程页面

			} else {

				Bundle bundle = new Bundle();
				
				// OrderManageFlowFragment reads this order id back from its arguments under the
				// same "id" key and casts it to String.
				bundle.putSerializable("id", orderId);
				
				OrderManageFlowFragment fragment = new OrderManageFlowFragment();
				
				fragment.setArguments(bundle);
				
				navigationFragment.pushNext(fragment, true);
				
				// The title is set on the new fragment's fragmentInfo after it has been pushed.
				fragment.fragmentInfo
						.setTitle(context.getResources().getString(
								R.string.process_status).toString());
			}
			break;
			
		case R.id.expand_layout:
			// Flips the expanded state and rebuilds the shown products from orderDetail.
			if(!expanded){
				expanded = true;
				isShowOrHideAllProductList();
			}else{
				expanded = false;
				isShowOrHideAllProductList();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = getActivity();
		
		displayedProducts = new ArrayList<OrderChildBean>();

		// The adapter wraps displayedProducts, which stays empty until isShowOrHideAllProductList
		// fills it.
		detailAdapter = new OrderManageDetailAdapter(displayedProducts, context);
		
		baseUrl = AppsDataInfo.getInstance(context).getServer()
				+ "/EPlus";
		
		detailUrl = baseUrl + "/appOrder_getAppOrderDetail.action";
		
		// The caller must supply arguments with the order id under "id" as a String. Without
		// arguments this line throws.
		orderId = (String) getArguments().get("id");
		
		// This fragment is the dialog's listener, so cancelling it reaches onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_menu_listmenu_map_view,
				container, false);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 订单流程控件
		View headerView = layoutInflater.inflate(R.layout.view_order_manage_view, null);

		payLayout = (RelativeLayout) headerView.findViewById(R.id.pay_layout);
		
		// 金额统计控件
		View footerView = layoutInflater.inflate(R.layout.view_order_manage_pay_view,
				null);
		
		//展开布局
		expandLayout = (LinearLayout) footerView.findViewById(R.id.expand_layout);
		
		// Both the footer's expand row and the header's pay layout route taps to onClick, which
		// tells them apart by view id.
		expandLayout.setOnClickListener(this);
		
		payLayout.setOnClickListener(this);

		listView = (ListView) view.findViewById(R.id.order_detail_listview);
		// Header and footer are added before setAdapter; older Android releases do not allow
		// adding a header after an adapter is set.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setAdapter(detailAdapter);
		listView.setDivider(null);

		emptyView = (AppsEmptyView)view.findViewById(R.id.amendViewId);
		
		statusText = (TextView) headerView.findViewById(R.id.order_manage_status_text);
		orderNoText = (TextView) headerView
				.findViewById(R.id.order_manage_order_no_text);
		createDateText = (TextView) headerView
				.findViewById(R.id.order_manage_order_date_text);
		branchText = (TextView) headerView
				.findViewById(R.id.order_manage_branch_text);
		actionImage = (ImageView) headerView
				.findViewById(R.id.order_detail_title_desc_image);

		goodCountText = (TextView) footerView
				.findViewById(R.id.order_flow_violet_text);
		moneyText = (TextView) footerView.findViewById(R.id.money_text);
		transportCostText = (TextView) footerView
				.findViewById(R.id.transport_cost_text);
		totalMoneyText = (TextView) footerView.findViewById(R.id.pay_text);

		// 快递单号
		expressNoText = (TextView) footerView
				.findViewById(R.id.order_child_money_text);
		// 物流公司
		logisticsText = (TextView) footerView
				.findViewById(R.id.order_order_company_text);
		// 联系人
		contactText = (TextView) footerView
				.findViewById(R.id.order_order_contact_text);
		// 联系电话
		phoneText = (TextView) footerView
				.findViewById(R.id.order_order_phone_text);
		// 邮编
		postcodeText = (TextView) footerView
				.findViewById(R.id.order_order_post_text);
		// 联系地址
		addressText = (TextView) footerView
				.findViewById(R.id.order_order_address_text);
		//展开的图标
		expandArrow = (ImageView) footerView.findViewById(R.id.expand_image);

		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}
	

	@Override
	public void onResume() {
		super.onResume();
		
		// Default title.
		this.setTitle("订单详情");
		
		// A request is made only while no detail is held. Once orderDetail is set, returning to
		// this screen redraws from memory.
		if(orderDetail == null){
			if(requestHelper == null){
			
				requestHelper = new UpdateRequester(context);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", orderId);
			params.put("jsoncallback", "appjsoncallback");
			
			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils.getString(context,R.string.tips_loading));
			}
			
			// The response is handed to a DetailRequestCallback bound to this fragment. This
			// method itself never dismisses the loading dialog.
			requestHelper.post(new DetailRequestCallback(this), detailUrl, params);
		}else{
			
			showUI();
		}
		
	}
}
