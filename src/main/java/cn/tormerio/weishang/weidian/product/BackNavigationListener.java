/*
 * Back handler for the product detail page that first broadcasts "ShopCar_PageFragment" locally,
 * then pops one page when already on tab 3. On any other tab it pops to root and posts two steps:
 * select tab 3 at 200 ms, then at 400 ms pop the activity that tab now shows.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.BackListener;

final class BackNavigationListener implements BackListener {
	final ProductDetail_PageFragment fragment;

	BackNavigationListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void Back(int index) {
		LocalBroadcastManager.getInstance(this.fragment.activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
		if (this.fragment.navigationFragment.tab_index == 3) {
			this.fragment.navigationFragment.pop();
		} else {
			this.fragment.navigationFragment.popToRoot();
			this.fragment.delayHandler.postDelayed(new SelectCartTabAfterBackRunnable(this), 200L);
			this.fragment.delayHandler.postDelayed(new PopToRootAfterBackRunnable(this), 400L);
		}
	}
}
