/*
 * Back callback that ignores its argument and posts a switch to tab 3 after 200 ms and a
 * pop-to-root after 400 ms, so the pop follows the switch.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.utilities.BackListener;

final class SelectTabBackCallback implements BackListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;

	SelectTabBackCallback(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		owner = adapter;
	}

	@Override
	public final void Back(int i) {
		owner.cartHandler.postDelayed(new SelectTabThreeRunnable(this), 200);
		owner.cartHandler.postDelayed(new PopToRootRunnable(this), 400);

	}
}
