/*
 * Forwards the tapped grid position to the BackListener unchanged; the listener must be non-null
 * or a tap throws.
 */
package cn.tormerio.base.utilities;

import android.view.View;
import android.widget.AdapterView;

final class ShareGridItemClickListener implements AdapterView.OnItemClickListener {
	final BackListener listener;

	ShareGridItemClickListener(BackListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listener.Back(position);
	}
}
