/*
 * Pull-to-refresh lives in onTouchEvent, which resizes a zero-height header TextView and calls
 * onRefresh once a drag passes threshold; load-more starts from onScroll when the last row shows.
 * The refreshing and loading flags block repeat callbacks until the owner calls stopRefresh or
 * stopLoadMore. The header is added in the constructor and the footer just before the first
 * adapter.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.utilities.ViewUtils;

/**
 * 下拉刷新、上拉加载更多的列表。头部总是第0行（调用方按position-1取数据）
 */
public class AppsRefreshListView extends ListView implements AbsListView.OnScrollListener {
	private final TextView headerText;
	private final TextView footerText;
	private final LinearLayout footer;
	/**
	 * 60dp in pixels: the header height a drag must exceed to refresh, and the height the header
	 * holds while refreshing.
	 */
	private final int threshold;
	private RefreshListViewListener listener;
	private boolean refreshEnable = true, loadEnable, lastPage, refreshing, loading, footerAdded;
	/**
	 * -1 means no gesture is in progress, so a MOVE without a prior DOWN adds nothing.
	 */
	private float lastY = -1;

	public AppsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = ViewUtils.dip2px(context, 60);
		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		// Height 0 hides the header until a drag grows it.
		header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		footer = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setText("加载更多");
		footerText.setVisibility(View.GONE);
		footerText.setOnClickListener(new RefreshFooterClickListener(this));
		int padding = ViewUtils.dip2px(context, 12);
		footerText.setPadding(padding, padding, padding, padding);
		footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Added once, before the first adapter, because ListView wraps the adapter with its header
		// and footer rows when it is set.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		updateFooter();
	}

	public void setIsLastPage(boolean last) {
		lastPage = last;
		updateFooter();
	}

	public void setRefreshListViewListener(RefreshListViewListener listener) {
		this.listener = listener;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		updateFooter();
	}

	private void updateFooter() {
		footerText.setVisibility(loadEnable ? View.VISIBLE : View.GONE);
		// The last-page text takes precedence over the loading text.
		footerText.setText(lastPage ? "没有更多了" : loading ? "加载中..." : "加载更多");
	}

	void loadMore() {
		// Blocked when disabled, on the last page, already loading or without a listener. loading
		// stays true until stopLoadMore, so skipping that call stops all further loads.
		if (loadEnable && !lastPage && !loading && listener != null) {
			loading = true;
			updateFooter();
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerText.getLayoutParams();
		params.height = Math.max(0, height);
		headerText.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = headerText.getLayoutParams().height;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Example: with threshold 120px at density 2, a 270px downward drag grows the header
			// by 150px, past the threshold.
			float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Only at the top row, and only while pulling down or with the header already open, so
			// dragging back up shrinks it; returning true keeps the list from scrolling meanwhile.
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				setHeaderHeight(height + (int) (dy / 1.8f));
				// The label compares the height from before this move.
				headerText.setText(height > threshold ? "松开刷新" : "下拉刷新");
				return true;
			}
		} else {
			// Any action other than DOWN or MOVE, such as UP or CANCEL, ends the gesture.
			lastY = -1;
			if (refreshEnable && !refreshing && height > threshold) {
				refreshing = true;
				headerText.setText("刷新中");
				// The header stays at threshold height until stopRefresh collapses it.
				setHeaderHeight(threshold);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Requires rows beyond the header and footer, so an empty list never loads more; it fires
		// on every scroll callback while the last row shows and relies on loadMore's guards.
		if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}
}
