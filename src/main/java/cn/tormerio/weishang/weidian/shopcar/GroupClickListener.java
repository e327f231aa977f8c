/*
 * Empty handler: assigning it to a group header gives that view a click handler that does nothing.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

// 消费分组的点击，分组不收起
final class GroupClickListener implements View.OnClickListener {
	final ShopCar_ListViewAdapter adapter;

	GroupClickListener(ShopCar_ListViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	}
}
