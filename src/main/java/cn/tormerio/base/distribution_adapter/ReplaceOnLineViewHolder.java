/*
 * Caches seven text views, two image views, three layouts, a divider and the row view of one row
 * of DisTriBution_ShopReplaceOnLineAdapter.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ReplaceOnLineViewHolder {

	final DisTriBution_ShopReplaceOnLineAdapter adapter;

	ReplaceOnLineViewHolder(DisTriBution_ShopReplaceOnLineAdapter adapter) {
		this.adapter = adapter;
	}

	TextView		titleText;
	TextView 		priceText;	 
	TextView		stockText;	 
	TextView		countText;	 
	TextView 		stateText;
	TextView 		rateText;
	ImageView 		imageView;
	ImageView		arrowIcon;
	LinearLayout leftLayout;
	LinearLayout rightLayout;
	LinearLayout middleLayout;
	View			itemView;
	View 			divider;
	TextView		priceLabel;
}
