/*
 * Scroll listener for the hot-product list that shows or hides the fragment's back-to-top button
 * from the first visible row, keeping no scroll state of its own.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.AbsListView;

final class HotProductScrollListener implements AbsListView.OnScrollListener {
	final LynxHome_HotProduct_PageFragment owner;

	HotProductScrollListener(LynxHome_HotProduct_PageFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The button is visible from row index 2 onward, one row earlier than on the home list.
		if (firstVisibleItem > 1) {
			owner.backToTopButton.setVisibility(View.VISIBLE);
		} else {
			owner.backToTopButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
