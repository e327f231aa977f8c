/*
 * Holds a row's label text and check icon, plus the DialogListAdapter it belongs to.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DialogListItemHolder {
	
	final DialogListAdapter	adapter;
	
	DialogListItemHolder(DialogListAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView	label;
	ImageView	checkIcon;
}
