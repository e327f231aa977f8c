/*
 * Footer click handler: each tap calls loadMore on the list view it was built with.
 */
package cn.tormerio.base.views;

import android.view.View;

final class RefreshFooterClickListener implements View.OnClickListener {
	final AppsRefreshListView listView;

	RefreshFooterClickListener(AppsRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		listView.loadMore();
	}
}
