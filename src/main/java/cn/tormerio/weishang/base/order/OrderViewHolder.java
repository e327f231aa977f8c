/*
 * Holds one order row's text and image views together with the adapter that created it.
 */
package cn.tormerio.weishang.base.order;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderViewHolder {
	final OrderManageAdapter adapter;
	TextView factoryName, productName, goodCount, totalMoney, statusText, productModel, subModel;
	ImageView imageView;

	OrderViewHolder(OrderManageAdapter adapter) {
		this.adapter = adapter;
	}
}
