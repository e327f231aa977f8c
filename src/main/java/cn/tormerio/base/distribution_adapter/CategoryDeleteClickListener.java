/*
 * Forwards a click on a category row's delete button to the adapter's delete listener, passing the
 * position captured at bind time; without a listener the click does nothing.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class CategoryDeleteClickListener implements View.OnClickListener {
	
	final CategoryListAdapter	adapter;
	private final int				position;
	
	CategoryDeleteClickListener(CategoryListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		if(adapter.deleteListener != null) {
			adapter.deleteListener.back(position);
		}
	}
}
