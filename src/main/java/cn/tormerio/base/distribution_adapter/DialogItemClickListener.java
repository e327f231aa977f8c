/*
 * Stores the clicked row as the adapter's selected position, then notifies the adapter so its rows
 * are rebound.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class DialogItemClickListener implements View.OnClickListener {
	
	final DialogListAdapter	adapter;
	private final int					position;
	
	DialogItemClickListener(DialogListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();
	}
}
