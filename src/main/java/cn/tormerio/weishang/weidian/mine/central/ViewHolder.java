/*
 * Caches the text and layout views of one address row, with a back reference to
 * Mine_GetAddressAdapter.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	final Mine_GetAddressAdapter adapter;
	TextView nameText, phoneText, addressText, selectButtonText, defaultText;
	LinearLayout itemLayout, lineLayout, changeLayout, deleteLayout;

	ViewHolder(Mine_GetAddressAdapter adapter) {
		this.adapter = adapter;
	}
}
