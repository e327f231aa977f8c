/*
 * Back callback that ignores its argument and sends a local "ShopCar_PageFragment" broadcast at
 * once. It then posts a switch to tab 3 at 200 ms and a pop-to-root at 400 ms on the adapter's
 * cartHandler.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.BackListener;

final class ShopCarBackCallback implements BackListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;

	ShopCarBackCallback(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		owner = adapter;
	}

	@Override
	public final void Back(int i) {
		LocalBroadcastManager.getInstance(owner.activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
		owner.cartHandler.postDelayed(new ShopCarSelectTabRunnable(this), 200);
		owner.cartHandler.postDelayed(new ShopCarPopToRootRunnable(this), 400);
	}
}
