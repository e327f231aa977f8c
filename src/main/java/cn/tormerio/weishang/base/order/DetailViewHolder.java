/*
 * Holds the name, model, sub, amount and price text views and the image and refund tag views of
 * one order detail row, plus the adapter that created it.
 */
package cn.tormerio.weishang.base.order;

import android.widget.ImageView;
import android.widget.TextView;

final class DetailViewHolder {
	final OrderManageDetailAdapter adapter;
	TextView productName, productModel, subText, amountText, priceText;
	ImageView imageView, refundTag;

	DetailViewHolder(OrderManageDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
