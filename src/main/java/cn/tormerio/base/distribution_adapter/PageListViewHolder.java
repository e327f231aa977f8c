/*
 * Caches five text views, the share and more buttons, two side layouts and the row view of one
 * product row of DisTriBution_PageListViewAdapter.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PageListViewHolder {
	
	final DisTriBution_PageListViewAdapter	adapter;
	
	PageListViewHolder(DisTriBution_PageListViewAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView 		nameText;
	TextView		priceText;	 
	TextView		stockText;	 
	TextView 		rateText;	 
	ImageView 		shareButton;	 
	ImageView 		moreButton;
	TextView		tagText;
	LinearLayout leftLayout;	 
	LinearLayout rightLayout;
	View			itemView;
}
