/*
 * Reads the clicked position from the view's tag, selects it in the adapter, then notifies the
 * optional item click listener.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class SelectableItemClickListener implements View.OnClickListener {
	
	final SelectableListAdapter	adapter;
	
	SelectableItemClickListener(SelectableListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		// The tag must be a non-null Integer or this line throws.
		adapter.selectedPosition = (Integer) v.getTag();
		adapter.setSelectedPosition(adapter.selectedPosition);
		if(adapter.onItemClickListener != null) {
			adapter.onItemClickListener.onItemClick(v, adapter.selectedPosition);
		}
	}
}
