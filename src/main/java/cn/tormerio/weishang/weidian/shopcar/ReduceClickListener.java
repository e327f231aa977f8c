/*
 * Minus button on the order-confirmation list, and the amount change routine its dialog shares:
 * values below 1 are ignored, otherwise the target position and amount are stored on the adapter
 * before the check request.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

// 确认订单：数量减一（最少为1），校验库存后更新
final class ReduceClickListener implements View.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;
	final int groupPosition, childPosition;

	ReduceClickListener(ShopCar_HandListViewAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		changeAmount(adapter, groupPosition, childPosition,
				IncreaseClickListener.amountOf(adapter.shopCarList, groupPosition, childPosition) - 1);
	}

	static void changeAmount(ShopCar_HandListViewAdapter a, int group, int child, int amount) {
		if (amount < 1)
			return;
		a.groupIndex = group;
		a.childIndex = child;
		a.amount = amount;
		// Unlike the cart routine there is no login branch: every change goes through the check
		// request.
		ShopCar_HandListViewAdapter.markCheckPending(a);
		ShopCar_HandListViewAdapter.requestCheckProduct(a, amount);
	}
}
