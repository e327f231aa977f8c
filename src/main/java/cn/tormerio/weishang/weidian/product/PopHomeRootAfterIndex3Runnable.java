/*
 * Delayed step posted by PopToHomeClickListener when the parent was on tab 3. It runs after tab 0
 * was selected and pops that tab's current activity stack to root.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopHomeRootAfterIndex3Runnable implements Runnable {
	final PopToHomeClickListener listener;

	PopHomeRootAfterIndex3Runnable(PopToHomeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) this.listener.fragment.activity.getParent()).getCurrentActivity().navigationFragment.popToRoot();
	}
}
