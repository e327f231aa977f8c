/*
 * Pull-to-refresh and load-more callbacks for a refreshing list.
 */
package cn.tormerio.base.views;

public interface RefreshListViewListener {
	void onRefresh();

	void onLoadMore();
}
