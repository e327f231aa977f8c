/*
 * From the result fragment, takes the parent home activity and pushes a new my-orders page onto
 * its current tab's navigation stack; the parent must be that home activity or the cast fails.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.mine.order.Mine_MyOrderFragment;

// 切换到"我的"后打开我的订单
final class NavigateOrdersRunnable implements Runnable {
	final ShopCar_HandResultFragment fragment;

	NavigateOrdersRunnable(ShopCar_HandResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) fragment.activity.getParent()).getCurrentActivity()
				.navigationFragment.pushNext(new Mine_MyOrderFragment(), true);
	}
}
