/*
 * Receiver bound to one cart page fragment; on any broadcast it calls loadData only when isResumed
 * is true, so a hidden page does no network or database work.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 购物车有变化：页面显示中则重新加载（否则 onResume 时加载）
final class ShopCarReloadReceiver extends BroadcastReceiver {
	final ShopCar_PageFragment fragment;

	ShopCarReloadReceiver(ShopCar_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (fragment.isResumed())
			fragment.loadData();
	}
}
