/*
 * Switches the host tab activity to tab index 1; the owner's activity must have a
 * Home_PageLayoutHomeFragmentActivity parent, or the cast throws.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/** 跳转到商品选项卡 */
final class OpenCategoryTask1 implements Runnable {
	final LynxCategoryView2 owner;

	OpenCategoryTask1(LynxCategoryView2 view) {
		owner = view;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) owner.activity.getParent()).selectTab(1);
	}
}
