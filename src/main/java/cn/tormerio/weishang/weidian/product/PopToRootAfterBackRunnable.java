/*
 * Second step of BackNavigationListener, run at 400 ms, after tab 3 was selected at 200 ms. It
 * pops the parent's current activity stack to its root.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToRootAfterBackRunnable implements Runnable {
	final BackNavigationListener listener;

	PopToRootAfterBackRunnable(BackNavigationListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) this.listener.fragment.activity.getParent()).getCurrentActivity().navigationFragment.popToRoot();
	}
}
