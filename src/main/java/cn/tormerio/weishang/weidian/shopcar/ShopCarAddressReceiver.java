/*
 * Receiver that records address-picker changes on the fragment it was built with: any broadcast
 * sets provinceChanged, and only the province-changed action also sets regionReset.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 省、市、区选择后刷新收货地址
final class ShopCarAddressReceiver extends BroadcastReceiver {
	final ShopCar_AddGetAddressFragment fragment;

	ShopCarAddressReceiver(ShopCar_AddGetAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.provinceChanged = true;
		// 省份改变后清空市、区
		if ("ShopCar_AddGetAddressFragment_proviceChaged".equals(intent.getAction()))
			fragment.regionReset = true;
	}
}
