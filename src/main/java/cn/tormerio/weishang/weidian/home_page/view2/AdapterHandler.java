/*
 * A Handler that only keeps a reference to its owning adapter and overrides no message handling.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Handler;

final class AdapterHandler extends Handler {
	final LynxHome_PageLayoutBaseAdpter_2 owner;

	AdapterHandler(LynxHome_PageLayoutBaseAdpter_2 lynxHome_PageLayoutBaseAdpter) {
		owner = lynxHome_PageLayoutBaseAdpter;
	}
}
