/*
 * Forwards a click on a row's delete icon to the adapter's deleteListener. It passes the row
 * position captured when getView bound the row, and does nothing if no listener is set.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final Mine_MyCollectAdapter adapter;
	private final int position;

	DeleteClickListener(Mine_MyCollectAdapter adapter, int position) {
	    this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.deleteListener != null) {
			adapter.deleteListener.delete(position);
		}
	}

}
