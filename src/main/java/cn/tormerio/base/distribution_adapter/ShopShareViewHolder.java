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
	ImageView		avatar;	 
	TextView 		nameText;
	TextView		priceText;	 
	TextView		stockText;	 
	TextView 		rateText;	 
	TextView		saleText;
	ImageView		arrowIcon;	 
	ImageView		editIcon;
	TextView		tagText;
	LinearLayout bottomLayout;	 
	LinearLayout topLayout;
	View 			divider;
}
