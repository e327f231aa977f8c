/*
 * Click handler that dismisses the dialog given at construction and leaves the adapter's amount
 * and pending action unchanged.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;
	private final Dialog dialog;

	DismissDialogClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, Dialog dialog) {
		owner = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
