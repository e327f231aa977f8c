/*
 * Runs as a deferred task: it casts the parent of the adapter's activity to the home tab activity
 * and selects tab index 1.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class ProductTabRunnable implements Runnable {
	final LynxHome_PageLayoutBaseAdpter_2 owner;

	ProductTabRunnable(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		owner = adapter;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) owner.activity.getParent()).selectTab(1);
	}
}
