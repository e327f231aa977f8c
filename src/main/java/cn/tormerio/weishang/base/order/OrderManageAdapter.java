/*
 * Fills one list row per order with the first product's name, image and model, the item count, the
 * total amount and a status text. getView inflates a row only the first time its position is asked
 * for and keeps it in viewCache, with its view holder attached through the view tag. It then
 * rebinds that row from the order at the same position on every call. setType changes how the
 * status text is chosen for every row drawn after it is called.
 */
package cn.tormerio.weishang.base.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import cn.tormerio.base.vo.OrderBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.List;

/**
 * 类名称：OrderManageAdapter
 * 类描述：订单列表adapter
 */
public class OrderManageAdapter extends BaseListAdapter<OrderBean> {
	/**
	 * Holds one inflated row per list position. A position keeps returning the same view object
	 * for the adapter's lifetime, and convertView is not read.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	/** 订单类别；type=1时状态固定显示为未付款 */
	private int type = -1;

	/**
	 * 类名称：OrderManageAdapter
	 * 类的构造函数
	 */
	public OrderManageAdapter(List<OrderBean> list, Context context) {
		super(list, context);
	}

	@Override
	public int getCount() {
		// Row count comes straight from the backing list, so the list passed to the constructor
		// must not be null.
		return list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder viewHolder;
		View view;
		// First request for this position: inflate the row and look up its child views once,
		// storing them in a fresh holder.
		if (viewCache.get(position) == null) {
			viewHolder = new OrderViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.list_view_menu_listmenu_order_item, null);
			viewHolder.factoryName = (TextView) view
					.findViewById(R.id.factory_name);
			viewHolder.productName = (TextView) view
					.findViewById(R.id.order_item_product_name);
			viewHolder.goodCount = (TextView) view.findViewById(R.id.good_count);
			viewHolder.totalMoney = (TextView) view
					.findViewById(R.id.total_money);
			viewHolder.statusText = (TextView) view
					.findViewById(R.id.order_item_status_text);
			viewHolder.productModel = (TextView) view.findViewById(R.id.model);
			viewHolder.subModel = (TextView) view.findViewById(R.id.sub_model);
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.product_icon);
			viewCache.put(position, view);
			// The holder travels with the row through its tag, and the else branch reads it back
			// from there.
			view.setTag(viewHolder);
		} else {
			view = viewCache.get(position);
			viewHolder = (OrderViewHolder) view.getTag();
		}

		// Data is rebound even for a cached row, so the row shows whatever the list holds at this
		// position now.
		OrderBean orderBean = list.get(position);

		viewHolder.factoryName.setText(orderBean.getFactoryName());
		// With type 1 the status is the fixed unpaid text whatever the order's status code is. Any
		// other type, including the default -1, maps the code through OrderStatusUtils.
		if(type == 1){
			viewHolder.statusText.setText("未付款");
		}else{
			viewHolder.statusText.setText(OrderStatusUtils.getInstance(context).getOrderStatus(orderBean.getStatus()));
		}

		// Product fields come only from the first product order. A null or empty product list
		// clears every product field and shows the default icon instead.
		if (orderBean.getProductOrderList() != null && orderBean.getProductOrderList().size() > 0) {
			viewHolder.productName.setText(orderBean.getProductOrderList().get(0).getProductName());
			// Count text joins the total50 string, the count and the kind string; a count of 3
			// gives total50 + "3" + kind.
			viewHolder.goodCount.setText(context.getResources().getString(R.string.total50).toString() +
					String.valueOf(orderBean.getGoodCount()) +
					context.getResources().getString(R.string.kind)
					.toString());
			// 订单总金额以双位小数显示
			viewHolder.totalMoney
			.setText("¥"+MemberUtils.getDoubleDigit(orderBean.getTotalMoney()+""));
			// An empty or null image URL shows the default product drawable, so the row does not
			// keep an earlier picture.
			if(!TextUtils.isEmpty(orderBean.getProductOrderList().get(0).getImageUrl())){

				ImageLoadUtils.imageload_yuan(context, viewHolder.imageView, orderBean.getProductOrderList().get(0).getImageUrl());
			}else{
				Drawable draw = context.getResources().getDrawable(R.drawable.store_product_default);
				viewHolder.imageView
				.setImageDrawable(draw);
			}
			if(!TextUtils.isEmpty(orderBean.getProductOrderList().get(0).getProductModel())){
				viewHolder.productModel.setText(orderBean.getProductOrderList().get(0).getProductModel());
				// The sub-model text is cleared in both branches; only the model text depends on
				// whether a model exists.
				viewHolder.subModel.setText("");

			}else{
				viewHolder.productModel.setText("");
				viewHolder.subModel.setText("");
			}

		}else{
			viewHolder.productName.setText("");
			viewHolder.goodCount.setText("");
			viewHolder.totalMoney.setText("");
			viewHolder.productModel.setText("");
			viewHolder.subModel.setText("");
			viewHolder.imageView.setImageResource(R.drawable.store_product_default);
		}

		return view;
	}

	/**
	 * @param type 订单类别
	 */
	public void setType(int type) {
		this.type = type;
	}
}
