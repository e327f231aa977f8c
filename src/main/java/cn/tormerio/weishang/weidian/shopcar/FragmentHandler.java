/*
 * Handler subclass that only keeps a reference to the order result fragment.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.os.Handler;

final class FragmentHandler extends Handler {
	final ShopCar_HandResultFragment fragment;

	FragmentHandler(ShopCar_HandResultFragment fragment) {
		this.fragment = fragment;
	}
}
