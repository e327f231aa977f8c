/*
 * First step of SelectTabBackCallback's sequence: it casts the adapter activity's parent to the
 * tab host and selects tab 3.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectTabThreeRunnable implements Runnable {
	final SelectTabBackCallback owner;

	SelectTabThreeRunnable(SelectTabBackCallback callback) {
		owner = callback;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) owner.owner.activity.getParent()).selectTab(3);
	}
}
