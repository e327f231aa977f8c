/*
 * Plain container for the child views of one row of the unlisted-products adapter, plus a link to
 * that adapter; its view fields are filled by whoever creates it.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ShopReplaceViewHolder {

	final DisTriBution_ShopReplaceUnLineAdapter adapter;

	ShopReplaceViewHolder(DisTriBution_ShopReplaceUnLineAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView		imageView;
	ImageView		shelfButton;
	ImageView		statusIcon;
	LinearLayout itemLayout;
	LinearLayout editLayout;
	LinearLayout deleteLayout;
	TextView		priceText;
	TextView		linePriceText;
	TextView		shelfText;
	TextView		nameText;
	TextView		sellCountText;
	TextView		recommendText;
	TextView		statusText;
	View			divider;
	View			bottomDivider;
}
