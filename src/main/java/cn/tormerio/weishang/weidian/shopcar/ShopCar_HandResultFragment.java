/*
 * Shows the outcome of an order: type "1" shows success with the first order number and optional
 * password and mobile details, and type "2" shows failure. onCreate reads the type and the result
 * bean from the arguments, onCreateView binds the views and hides the bottom tab bar, and onResume
 * fills in the content each time the fragment returns. Each button first pops this fragment and
 * then switches the parent activity's tab. Home and my-orders also post a runnable to run 500 ms
 * later.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.ws.WOrderHandResuiltBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * Suppresses the lint warning about how this fragment is constructed.
 */
@SuppressLint("ValidFragment")
public class ShopCar_HandResultFragment extends AppsNormalFragment implements
		View.OnClickListener, LoadingDialogListener {

	/**
	 * 加载提示
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Empty when there are no arguments, so neither branch in onResume applies and the status
	 * views keep their layout defaults.
	 */
	private String resultType;

	/**
	 * Read from the "orderNo" argument key.
	 */
	private WOrderHandResuiltBean orderResult;

	private LinearLayout myOrdersLayout, continueShoppingLayout, homeLayout,
			passwordLayout;

	private ImageView statusIcon;
	private TextView statusText, orderNoText, mobileText, passwordText;
	
	/**
	 * Runs the delayed navigation runnables posted from onClick.
	 */
	private Handler handler = new FragmentHandler(this);
	
	/**
	 * Set in onCreate. onClick casts its parent to Home_PageLayoutHomeFragmentActivity, so the
	 * fragment must be hosted under that parent.
	 */
	Home_PageFragmentActivity activity;

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Tabs: home selects 1, my orders selects 4, and continue shopping selects 2.
		switch (v.getId()) {
		case R.id.home:
			navigationFragment.pop();
			((Home_PageLayoutHomeFragmentActivity) activity.getParent()).selectTab(1);
			//延时打开
			handler.postDelayed(new NavigateHomeRunnable(this),500);
			break;
		case R.id.myOrders:
			navigationFragment.pop();
			((Home_PageLayoutHomeFragmentActivity) activity.getParent()).selectTab(4);
			// Selects the tab first, then opens the orders view 500 ms later through the handler,
			// as the home case does.
			handler.postDelayed(new NavigateOrdersRunnable(this),500);
			break;
		case R.id.continueShopping:
			// Only this case shows the bottom tab bar again, and it posts no delayed step.
			navigationFragment.pop();
			// 打开显示底部菜单
			setShowBottomTabbar(true);
			((Home_PageLayoutHomeFragmentActivity) activity.getParent())
					.selectTab(2);
			break;
		}
	}

	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The cast throws ClassCastException if the host activity is another type.
			activity = (Home_PageFragmentActivity)getActivity();
			loadingDialog = new LoadingDialog(activity, R.style.loading_dialog, this);

			resultType = getArguments() == null ? "" : getArguments().getString(
					"type");

			orderResult = getArguments() == null ? null : (WOrderHandResuiltBean) getArguments()
					.getSerializable("orderNo");
		}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopcar_hand_result,
				container, false);

		// The right menu is hidden, not removed, so it keeps its space.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);

		myOrdersLayout = (LinearLayout) view.findViewById(R.id.myOrders);
		continueShoppingLayout = (LinearLayout) view
				.findViewById(R.id.continueShopping);
		passwordLayout = (LinearLayout) view.findViewById(R.id.passwordLayout);

		homeLayout = (LinearLayout) view.findViewById(R.id.home);

		statusIcon = (ImageView) view.findViewById(R.id.statusIcon);
		statusText = (TextView) view.findViewById(R.id.statusText);
		mobileText = (TextView) view.findViewById(R.id.mobileText);
		passwordText = (TextView) view.findViewById(R.id.passwordText);
		orderNoText = (TextView) view.findViewById(R.id.orderNoText);

		homeLayout.setOnClickListener(this);
		continueShoppingLayout.setOnClickListener(this);
		myOrdersLayout.setOnClickListener(this);
		setShowBottomTabbar(false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides the tab bar again when the view goes away; continue shopping shows it before
		// popping.
		setShowBottomTabbar(false);
	}

	@Override
	public void onResume() {
		super.onResume();

		showNavigationBar(true);
		setShowBottomTabbar(false);
		// The checks ignore case and compare against "1" and "2".
		if (resultType.equalsIgnoreCase("1")) {
			setTitle("支付完成");
			statusIcon.setBackgroundResource(R.drawable.pay_result_success_icon);
			statusText.setText("购买成功");

			// Only the first order number is shown. A null or empty list shows 暂无.
			if (orderResult != null && orderResult.getOrderNO() != null
					&& orderResult.getOrderNO().size() > 0) {
				orderNoText.setText("订单流水号：" + orderResult.getOrderNO().get(0));
			} else {
				orderNoText.setText("订单流水号：" + "暂无");
			}
			// The password row is shown only when a password exists, and the mobile number is
			// shown with it.
			if (orderResult != null && !TextUtils.isEmpty(orderResult.getPassword())) {// 如果为空那么订单密码隐藏。
				passwordLayout.setVisibility(View.VISIBLE);
				passwordText.setText("密  码: " + orderResult.getPassword());
				mobileText.setText("手机号：" + orderResult.getMobilePhone());
			} else {
				passwordLayout.setVisibility(View.GONE);
			}

		} else if (resultType.equalsIgnoreCase("2")) {
			// The failure branch does not set the order-number text.
			setTitle("支付失败");
			statusIcon.setBackgroundResource(R.drawable.pay_result_fail_icon);
			statusText.setText("订单购买失败");

			if (orderResult != null && !TextUtils.isEmpty(orderResult.getPassword())) {// 如果为空那么订单密码隐藏。
				passwordLayout.setVisibility(View.VISIBLE);
				passwordText.setText("密  码: " + orderResult.getPassword());
				mobileText.setText("手机号：" + orderResult.getMobilePhone());
			} else {
				passwordLayout.setVisibility(View.GONE);
			}
		}
	}
}
