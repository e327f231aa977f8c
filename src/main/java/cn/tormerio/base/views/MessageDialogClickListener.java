/*
 * Shared click handler for MessageDialog's buttons, keyed by which.
 */
package cn.tormerio.base.views;

import android.view.View;

//which: 0 左按钮，1 右按钮，2 单按钮
final class MessageDialogClickListener implements View.OnClickListener {
	final MessageDialog dialog;
	final int which;

	MessageDialogClickListener(MessageDialog dialog, int which) {
		this.dialog = dialog;
		this.which = which;
	}

	@Override
	public final void onClick(View v) {
		// The listener is read at click time, so one set after construction still works.
		DialogButtonListener l = dialog.buttonListener;
		if (l != null) {
			if (which == 0) {
				l.DialogLeftBTOnClick();
			} else if (which == 1) {
				l.DialogRigtBTOnClick();
			} else {
				l.DialogOneButton();
			}
		}
		// Both listener kinds may be set, and then both fire. This kind separates only the right
		// button (Close) from the left or single button (Sumit).
		if (dialog.clickListener != null) {
			if (which == 1) {
				dialog.clickListener.Close();
			} else {
				dialog.clickListener.Sumit();
			}
		}
	}
}
