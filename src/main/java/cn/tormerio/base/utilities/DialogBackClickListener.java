/*
 * Button handler that dismisses the dialog, then reports its fixed index to the BackListener if
 * one was given; a null listener just closes the dialog.
 */
package cn.tormerio.base.utilities;

import android.content.DialogInterface;

final class DialogBackClickListener implements DialogInterface.OnClickListener {
	final BackListener listener;
	final int index;

	DialogBackClickListener(BackListener listener, int index) {
		this.listener = listener;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (listener != null) {
			listener.Back(index);
		}
	}
}
