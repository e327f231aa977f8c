/*
 * Receiver that resets the hot-product fragment's navigation stack to its root.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HotProductBroadcastReceiver extends BroadcastReceiver {
	final LynxHome_HotProduct_PageFragment owner;

	HotProductBroadcastReceiver(LynxHome_HotProduct_PageFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only the action "LynxHome_HotProduct_PageFragment" triggers the reset; any other action
		// is ignored.
		if (intent.getAction().equals("LynxHome_HotProduct_PageFragment")) {
			owner.navigationFragment.popToRoot();
		}

	}

}
