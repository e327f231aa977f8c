/*
 * View holder for one cart group header, holding its name text view.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.TextView;

final class GroupViewHolder {
	TextView factoryNameView;
	final ShopCar_ListViewAdapter adapter;

	GroupViewHolder(ShopCar_ListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
