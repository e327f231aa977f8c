/*
 * Back callback that ignores its argument and posts two runnables on the adapter's cartHandler, at
 * 200 ms and at 400 ms, so they run in that order.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.utilities.BackListener;

final class PopToRootBackCallback implements BackListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;

	PopToRootBackCallback(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		owner = adapter;
	}

	@Override
	public final void Back(int i) {
		owner.cartHandler.postDelayed(new BackSelectTabRunnable(this), 200);

		owner.cartHandler.postDelayed(new BackPopToRootRunnable(this), 400);

	}

}
