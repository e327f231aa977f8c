/*
 * Pops the navigation stack of the tab activity's current page back to its root, reaching it
 * through the callback owner's activity parent.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class BackPopToRootRunnable implements Runnable {
	final PopToRootBackCallback owner;

	BackPopToRootRunnable(PopToRootBackCallback callback) {
		owner = callback;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) owner.owner.activity.getParent()).getCurrentActivity().navigationFragment
				.popToRoot();
	}
}
