/*
 * Keeps the views of one row that shows two products, each with its own image, collect icon, name,
 * price, original price and layout.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ChildViewHolder {
	final LynxHome_PageLayoutBaseAdpter_2 owner;
	ImageView imageView1, imageView2, collectView1, collectView2;
	TextView nameView1, priceView1, originalPriceView1, nameView2, priceView2, originalPriceView2;
	LinearLayout itemLayout1, itemLayout2;

	ChildViewHolder(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		owner = adapter;
	}
}
