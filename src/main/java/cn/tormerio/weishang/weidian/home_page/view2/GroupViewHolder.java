/*
 * Holds the title view and the toggle layout of one category header row, together with the adapter
 * it belongs to.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupViewHolder {
	final LynxHome_PageLayoutBaseAdpter_2 owner;
	TextView titleView;
	LinearLayout toggleLayout;

	GroupViewHolder(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		owner = adapter;
	}
}
