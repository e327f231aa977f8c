/*
 * Per-row click handler that holds its row index and forwards it to the dialog's current listener;
 * it does nothing while no listener is set.
 */
package cn.tormerio.base.views;

import android.view.View;

final class ItemsDialogClickListener implements View.OnClickListener {
	final ItemsDialog dialog;
	final int position;

	ItemsDialogClickListener(ItemsDialog dialog, int position) {
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.Sumit(position);
		}
	}
}
