/*
 * Click handler that dismisses moreMenu and pops this page's navigation stack to root. If the
 * parent activity already shows tab 0, nothing else happens. Otherwise it selects tab 0 and, 500
 * ms later on reloadHandler, pops the newly current activity's stack to root as well.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToHomeClickListener implements View.OnClickListener {
	final ProductDetail_PageFragment fragment;

	PopToHomeClickListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.moreMenu.dismiss();
		if (((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).getCurrentIndex() == 0) {
			this.fragment.navigationFragment.popToRoot();
		} else if (((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).getCurrentIndex() == 4) {
			this.fragment.navigationFragment.popToRoot();
			((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).selectTab(0);
			// The three posted runnables differ only by class. Each performs the same pop of the
			// parent's current activity stack, so the tab 3, tab 4 and default branches behave the
			// same.
			this.fragment.reloadHandler.postDelayed(new PopHomeRootAfterIndex4Runnable(this), 500L);
		} else if (((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).getCurrentIndex() == 3) {
			this.fragment.navigationFragment.popToRoot();
			((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).selectTab(0);
			this.fragment.reloadHandler.postDelayed(new PopHomeRootAfterIndex3Runnable(this), 500L);
		} else {
			this.fragment.navigationFragment.popToRoot();
			((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).selectTab(0);
			this.fragment.reloadHandler.postDelayed(new PopHomeRootAfterDefaultRunnable(this), 500L);
		}

	}
}
