/*
 * Runnable that ShopHeaderView posts 500 ms after its all-products broadcast; it switches the
 * parent host activity to tab 1.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectFirstTabRunnable implements Runnable {
	final ShopHeaderView owner;

	SelectFirstTabRunnable(ShopHeaderView view) {
		owner = view;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) owner.activity.getParent()).selectTab(1);
	}
}
