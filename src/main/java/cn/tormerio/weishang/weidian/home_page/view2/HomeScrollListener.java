/*
 * Scroll listener that records the home list's first visible row on the fragment and shows or
 * hides the back-to-top button from it.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.AbsListView;

final class HomeScrollListener implements AbsListView.OnScrollListener {
	final Home_PageFragment_2 owner;

	HomeScrollListener(Home_PageFragment_2 fragment) {
		owner = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.firstVisibleItem = firstVisibleItem;
		// The button is shown from row index 3 onward and hidden for rows 0 to 2.
		if (owner.firstVisibleItem > 2) {
			owner.backToTopButton.setVisibility(View.VISIBLE);
		} else {
			owner.backToTopButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
