/*
 * Caches the three icons, six text views, two layouts and the divider of one row of
 * DisTriBution_ShopShareListAdapter, with a reference back to that adapter.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ShopShareViewHolder {

	final DisTriBution_ShopShareListAdapter adapter;
	
	ShopShareViewHolder(DisTriBution_ShopShareListAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView		imageView;
	ImageView		shareButton;
	ImageView		proxyIcon;
	TextView 		nameText;
	TextView		priceText;
	TextView		linePriceText;
	TextView		proxyText;
	TextView		sellCountText;
	TextView		statusText;
	LinearLayout itemLayout;
	LinearLayout proxyLayout;
	View 			divider;
}
