/*
 * Removes one line from the order-confirmation list in memory only, with no database or server
 * call, then refreshes the list and calls the money listener when one is set.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

import cn.tormerio.base.vo.ws.WProuctDetailBean;

import java.util.List;

// 确认订单：移除该商品（分组为空时移除分组）
final class HandDeleteClickListener implements View.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;
	final int groupPosition, childPosition;

	HandDeleteClickListener(ShopCar_HandListViewAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		List<WProuctDetailBean> lines = adapter.shopCarList.get(groupPosition).getShoppingCartList();
		lines.remove(childPosition);
		if (lines.size() <= 0)
			adapter.shopCarList.remove(groupPosition);
		adapter.notifyDataSetChanged();
		if (adapter.allMoneyListener != null)
			adapter.allMoneyListener.Back();
	}
}
