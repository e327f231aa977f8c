package cn.tormerio.base.distribution_adapter;

import android.view.View;

final class DialogItemClickListener implements View.OnClickListener {
	
	final DialogListAdapter	adapter;
	private final int					position;
	
	DialogItemClickListener(DialogListAdapter adapter2, int i) {
		adapter = adapter2;
		position = i;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();
	}
}
