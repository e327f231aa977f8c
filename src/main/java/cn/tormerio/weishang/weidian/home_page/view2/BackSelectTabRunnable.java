/*
 * Selects tab index 3 on the tab activity that is the parent of the callback owner's activity.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class BackSelectTabRunnable implements Runnable {
	final PopToRootBackCallback owner;

	BackSelectTabRunnable(PopToRootBackCallback callback) {
		owner = callback;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) owner.owner.activity.getParent()).selectTab(3);
	}
}
