/*
 * Holds one menu cell's icon, badge and title views plus its owning adapter.
 */
package cn.tormerio.weishang.home_page;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuItemHolder {
	final Home_PageAdapter adapter;
	ImageView icon;
	TextView badge;
	TextView title;

	MenuItemHolder(Home_PageAdapter adapter) {
		this.adapter = adapter;
	}
}
