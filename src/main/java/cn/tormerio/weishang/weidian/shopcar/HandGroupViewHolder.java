/*
 * View holder for one order-confirmation group header, keeping its name text.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.TextView;

final class HandGroupViewHolder {
	TextView factoryText;
	final ShopCar_HandListViewAdapter adapter;

	HandGroupViewHolder(ShopCar_HandListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
