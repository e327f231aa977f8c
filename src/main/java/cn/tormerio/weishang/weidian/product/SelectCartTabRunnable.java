/*
 * Runnable that, when run, makes the parent of the product detail fragment's activity select tab
 * 3.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectCartTabRunnable implements Runnable {
	final ProductDetail_PageFragment fragment;

	SelectCartTabRunnable(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).selectTab(3);
	}
}
