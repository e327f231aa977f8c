/*
 * Forwards a click on a category row's edit button to the adapter's edit listener, passing the
 * position captured at bind time; without a listener the click does nothing.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class CategoryEditClickListener implements View.OnClickListener {
	
	final CategoryListAdapter	adapter;
	private final int				position;
	
	CategoryEditClickListener(CategoryListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		if(adapter.editListener != null) {
			adapter.editListener.back(position);
		}
	}
}
