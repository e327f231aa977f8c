/*
 * Swipe-to-refresh listener that reloads the home page by having the fragment request the branch
 * index again on every pull.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.support.v4.widget.SwipeRefreshLayout;

final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final Home_PageFragment_2 owner;

	HomeRefreshListener(Home_PageFragment_2 fragment) {
		owner = fragment;
	}

	@Override
	public final void onRefresh() {
		owner.requestBranchIndex();
	}
}
