/*
 * Receiver for the order page's address: the address action passes the intent to setAddress, and
 * any other action reloads the default address.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 收货地址：新填写的地址，或默认地址已修改
final class HandOrderAddressReceiver extends BroadcastReceiver {
	final ShopCar_HandOrderFragment fragment;

	HandOrderAddressReceiver(ShopCar_HandOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("ShopCar_HandOrderFragment_address".equals(intent.getAction()))
			fragment.setAddress(intent);
		else
			fragment.loadDefaultAddress();
	}
}
