/*
 * Renders each row of the order list and turns its two optional buttons into numeric action codes
 * for SureOrOutListener. The category set through setType and the refund status of the first child
 * order decide which buttons appear. actions computes that choice and is called again on each
 * click, so the code sent matches the row's current data. Each button carries its row position as
 * a tag, and a tap reads slot 1 of the actions array for the left button or slot 3 for the right
 * one.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.OrderStatusUtils;
import cn.tormerio.base.views.SureOrOutListener;
import cn.tormerio.base.vo.OrderBean;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 我的订单列表适配器：每单带操作按钮，点击交给sure_or_tui(位置, 代码)
 * 代码：1 立即付款，2 申请退款，3 确认收货，4 确认退货，5 取消订单
 */
public class Mine_MyOrderAdapter extends BaseListAdapter<OrderBean> implements View.OnClickListener {

	/** 订单类别：1 待付款，2 待发货，3 已完成，4 已取消 */
	private int type = 1;

	/**
	 * Optional; taps are dropped while it is null.
	 */
	private SureOrOutListener listener;

	public Mine_MyOrderAdapter(List<OrderBean> list, Context context) {
		super(list, context);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAppsSureOrOutListener(SureOrOutListener listener) {
		this.listener = listener;
	}

	/** 按钮：{左按钮文字, 左按钮代码, 右按钮文字, 右按钮代码}，没有按钮为null */
	private String[] actions(OrderBean order) {
		String[] actions = new String[4];
		if (type == 1) {
			// Unpaid orders always get cancel (5) and pay (1), whatever their refund status.
			return new String[] { "取消订单", "5", "立即付款", "1" };
		}
		String refund = refundStatus(order);
		// Refund status 0 offers apply-refund (2) and status 1 offers confirm-return (4); any
		// other status gives no left button, and cancelled orders (type 4) never get one. For
		// example, type 2 with status 0 gives {申请退款, 2, 确认收货, 3}.
		if (type != 4 && "0".equals(refund)) {
			actions[0] = "申请退款";
			actions[1] = "2";
		} else if (type != 4 && "1".equals(refund)) {
			actions[0] = "确认退货";
			actions[1] = "4";
		}
		// Only type 2 adds confirm-receipt (3) on the right; types 3 and 4 never get a right
		// button.
		if (type == 2) {
			actions[2] = "确认收货";
			actions[3] = "3";
		}
		return actions;
	}

	private static String refundStatus(OrderBean order) {
		List<OrderChildBean> children = order.getProductOrderList();
		// The first child order stands for the whole order. A null or empty list gives an empty
		// string, which matches no refund branch and no special status text.
		return children == null || children.isEmpty() ? "" : children.get(0).getRefundStatus();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A row view is reused when one is passed in. Every view is looked up and refilled on each
		// bind, so nothing from a previous row survives.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.mine_myorder_adapter_item, null);
		}
		OrderBean order = list.get(position);
		String refund = refundStatus(order);
		((TextView) view.findViewById(R.id.myorder_item_factory)).setText(order.getFactoryName());
		((TextView) view.findViewById(R.id.myorder_item_status)).setText("1".equals(refund) ? "退款中" : "3".equals(refund) ? "已退货"
				: OrderStatusUtils.getInstance(context).getOrderStatus(order.getStatus()));
		((TextView) view.findViewById(R.id.myorder_item_count)).setText("共" + order.getGoodCount() + "件商品");
		((TextView) view.findViewById(R.id.myorder_item_money)).setText("¥" + MemberUtils.getDoubleDigit(order.getTotalMoney() + ""));
		TextView name = (TextView) view.findViewById(R.id.myorder_item_name);
		TextView model = (TextView) view.findViewById(R.id.myorder_item_model);
		ImageView image = (ImageView) view.findViewById(R.id.myorder_item_image);
		// Name, model and image come from the first child order, with blanks when that order is
		// missing.
		OrderChildBean first = order.getProductOrderList() == null || order.getProductOrderList().isEmpty() ? null : order.getProductOrderList().get(0);
		name.setText(first == null ? "" : first.getProductName());
		model.setText(first == null || first.getProductModel() == null ? "" : first.getProductModel());
		// An empty or missing image URL falls back to the default drawable, so a recycled row
		// never keeps another order's picture.
		if (first != null && !TextUtils.isEmpty(first.getImageUrl())) {
			ImageLoadUtils.imageload_yuan(context, image, first.getImageUrl());
		} else {
			image.setImageResource(R.drawable.store_product_default);
		}

		String[] actions = actions(order);
		showButton((TextView) view.findViewById(R.id.myorder_item_left), actions[0], position);
		showButton((TextView) view.findViewById(R.id.myorder_item_right), actions[2], position);
		// The whole button strip hides when neither side has a button.
		view.findViewById(R.id.myorder_item_buttons).setVisibility(actions[0] == null && actions[2] == null ? View.GONE : View.VISIBLE);
		return view;
	}

	private void showButton(TextView button, String text, int position) {
		button.setVisibility(text == null ? View.GONE : View.VISIBLE);
		button.setText(text);
		// The position tag and the listener are reset on every bind, so a reused button always
		// reports its current row.
		button.setTag(position);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// The left button reads code slot 1; any other view reads slot 3.
		String code = actions(list.get(position))[v.getId() == R.id.myorder_item_left ? 1 : 3];
		// A null code means that side has no action, so nothing is sent.
		if (listener != null && code != null) {
			listener.sure_or_tui(position, code);
		}
	}
}
