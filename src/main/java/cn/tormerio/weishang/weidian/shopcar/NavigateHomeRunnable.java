/*
 * Takes the parent of the result fragment's activity as the home activity and returns its current
 * tab's navigation stack to the root.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

// 切换到商品页后回到该页的根页面
final class NavigateHomeRunnable implements Runnable {
	final ShopCar_HandResultFragment fragment;

	NavigateHomeRunnable(ShopCar_HandResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) fragment.activity.getParent()).getCurrentActivity()
				.navigationFragment.popToRoot();
	}
}
