/*
 * Tapping a cart line stores its position on the adapter, sets the pending action and asks the
 * adapter to check the product with that line's amount.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

// 点击商品：校验通过后跳转详情
final class ChildClickListener implements View.OnClickListener {
	final ShopCar_ListViewAdapter adapter;
	final int childPosition, groupPosition;

	ChildClickListener(ShopCar_ListViewAdapter adapter, int childPosition, int groupPosition) {
		this.adapter = adapter;
		this.childPosition = childPosition;
		this.groupPosition = groupPosition;
	}

	@Override
	public final void onClick(View v) {
		adapter.groupPosition = groupPosition;
		adapter.childPosition = childPosition;
		// Value 1 here, against 0 set by the amount change routine before the same check request.
		adapter.pendingAction = 1;
		adapter.requestCheckProduct(IncreaseClickListener.amountOf(adapter.shopCarList, groupPosition, childPosition));
	}
}
