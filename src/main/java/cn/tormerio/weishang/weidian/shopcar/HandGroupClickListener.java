/*
 * Empty handler for order-confirmation group headers: the assigned view's click does nothing.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

// 消费分组的点击，分组不收起
final class HandGroupClickListener implements View.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;

	HandGroupClickListener(ShopCar_HandListViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	}
}
