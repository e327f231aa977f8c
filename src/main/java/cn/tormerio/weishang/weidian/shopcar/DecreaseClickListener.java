/*
 * Minus button for one cart line: reads the line's amount, subtracts one and sends it through the
 * shared change routine.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

// 数量减一（最少为1）
final class DecreaseClickListener implements View.OnClickListener {
	final ShopCar_ListViewAdapter adapter;
	final int groupPosition, childPosition;

	DecreaseClickListener(ShopCar_ListViewAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		// At amount 1 the result is 0, which changeAmount rejects, so nothing happens; an
		// unreadable amount counts as 1 and stops the same way.
		IncreaseClickListener.changeAmount(adapter, groupPosition, childPosition,
				IncreaseClickListener.amountOf(adapter.shopCarList, groupPosition, childPosition) - 1);
	}
}
