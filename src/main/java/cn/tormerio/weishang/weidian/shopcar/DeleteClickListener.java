/*
 * Removes one cart line. Logged-in users get a server delete request using the position stored on
 * the adapter; otherwise the line leaves the in-memory group and the local database, and an
 * emptied group is removed from both. Totals are then recalculated and the detail page is
 * notified.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.vo.ws.WShopCarBean;

import java.sql.SQLException;

// 删除商品：登录后删除服务器购物车，否则删除本地数据库
final class DeleteClickListener implements View.OnClickListener {
	final ShopCar_ListViewAdapter adapter;
	final int groupPosition, childPosition;

	DeleteClickListener(ShopCar_ListViewAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		adapter.groupPosition = groupPosition;
		adapter.childPosition = childPosition;
		if (MemberUtils.isLogin(adapter.activity)) {
			adapter.requestDelete();
			return;
		}
		WShopCarBean group = adapter.shopCarList.get(groupPosition);
		try {
			// remove(int) returns the removed bean, which is deleted from the line table; if that
			// delete throws, the group cleanup is skipped but the line is already out of the list.
			adapter.productDetailDao.delete(group.getShoppingCartList().remove(childPosition));
			if (group.getShoppingCartList().size() <= 0) {
				adapter.shopCarList.remove(groupPosition);
				adapter.wShopCarDao.delete(group);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		adapter.calculateTotal();
		CallBackManager.getInstance().ToCallBackListen("ProductDetail_PageFragment");
		Toast.makeText(adapter.activity, "成功删除该商品!", Toast.LENGTH_SHORT).show();
	}
}
