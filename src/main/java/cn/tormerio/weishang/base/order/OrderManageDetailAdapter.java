/*
 * Draws one row per product line of an order, showing its name, quantity, unit price, model, image
 * and a refund marker. Rows are inflated once per position and kept in viewCache, with the holder
 * stored in the view tag. Each call rebinds the row from the list entry at that position.
 * OrderManageDetailFragment hands it a list whose contents it replaces through setList, so rows
 * reflect that list when drawn.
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
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.List;

/**
 * 类名称：OrderManageDetailAdapter
 * 类描述：订单详情
 */
public class OrderManageDetailAdapter extends BaseListAdapter<OrderChildBean> {
	/**
	 * Keyed by list position, and entries are never removed. A position keeps the same view object
	 * even when the list behind it changes.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

	/**
	 * 类名称：OrderManageDetailAdapter
	 * 类的构造函数
	 */
	public OrderManageDetailAdapter(List<OrderChildBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DetailViewHolder viewHolder;
		View view;
		if (viewCache.get(position) == null) {
			viewHolder = new DetailViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.list_view_menu_listmenu_order_detail_item, null);
			viewHolder.productName = (TextView) view
					.findViewById(R.id.order_detail_product_name);
			viewHolder.productModel = (TextView) view
					.findViewById(R.id.product_model_text);
			viewHolder.subText = (TextView) view.findViewById(R.id.sub_text);
			viewHolder.amountText = (TextView) view
					.findViewById(R.id.amout_text);
			viewHolder.priceText = (TextView) view.findViewById(R.id.price_text);
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.product_icon);
			viewHolder.refundTag = (ImageView) view.findViewById(R.id.is_refund_tag_image);
			viewCache.put(position, view);
			view.setTag(viewHolder);

		} else {
			view = viewCache.get(position);
			viewHolder = (DetailViewHolder) view.getTag();
		}

		OrderChildBean orderBean = list.get(position);

		viewHolder.productName.setText(orderBean.getProductName());
		// Quantity label is the product_count2 string followed directly by the amount value.
		viewHolder.amountText.setText(context.getResources().getString(R.string.product_count2)+ orderBean.getAmout());
		// 商品价格以双位小数显示
		viewHolder.priceText.setText("¥"+MemberUtils.getDoubleDigit(orderBean
				.getPirice()+""));
		// An empty or null image URL shows the default product drawable instead of starting a
		// load.
		if(!TextUtils.isEmpty(orderBean.getImageUrl())){

			ImageLoadUtils.imageload_yuan(context, viewHolder.imageView, orderBean.getImageUrl());
		}else{
			Drawable draw = context.getResources().getDrawable(R.drawable.store_product_default);
			viewHolder.imageView
			.setImageDrawable(draw);
		}

		// Model text is shown only when present, and the sub-text is cleared either way.
		if(!TextUtils.isEmpty(orderBean.getProductModel())){

			viewHolder.productModel.setText(orderBean.getProductModel());
			viewHolder.subText.setText("");
		}else{
			viewHolder.productModel.setText("");
			viewHolder.subText.setText("");
		}

		// The refund tag is made visible only when the refund status is exactly "3". Any other
		// value, or an empty one, leaves the tag's visibility as it was.
		if(!TextUtils.isEmpty(orderBean.getRefundStatus())){

			if(orderBean.getRefundStatus().equals("3")){

				viewHolder.refundTag.setVisibility(View.VISIBLE);
			}
		}



		return view;
	}
}
