/*
 * Plus button for one cart line, and home of the helpers shared by the cart amount listeners:
 * reading a line's amount and applying a new one.
 */
package cn.tormerio.weishang.weidian.shopcar;

import java.util.List;

import android.view.View;

import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.vo.ws.WShopCarBean;

// 数量加一
final class IncreaseClickListener implements View.OnClickListener {
	final ShopCar_ListViewAdapter adapter;
	final int groupPosition, childPosition;

	IncreaseClickListener(ShopCar_ListViewAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		changeAmount(adapter, groupPosition, childPosition, amountOf(adapter.shopCarList, groupPosition, childPosition) + 1);
	}

	// 购物车与确认订单共用
	static int amountOf(List<WShopCarBean> list, int group, int child) {
		try {
			// The amount is held as text; a missing line, null or non-numeric value falls back to
			// 1.
			return Integer.parseInt(list.get(group).getShoppingCartList().get(child).getAmount());
		} catch (Exception e) {
			return 1;
		}
	}

	// 修改数量：登录后修改服务器购物车，否则校验库存后更新本地数据库
	static void changeAmount(ShopCar_ListViewAdapter a, int group, int child, int amount) {
		// Rejects values below 1, so the minus button at 1 changes nothing.
		if (amount < 1)
			return;
		a.groupPosition = group;
		a.childPosition = child;
		a.amount = amount;
		// 0 marks an amount change, against 1 set by ChildClickListener, before the check request.
		a.pendingAction = 0;
		if (MemberUtils.isLogin(a.activity))
			a.requestEditAmount("" + amount);
		else
			a.requestCheckProduct(amount);
	}
}
