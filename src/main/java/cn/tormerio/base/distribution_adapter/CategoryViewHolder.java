/*
 * Caches the arrow, edit and delete icons and the name and count texts of one category row.
 */
package cn.tormerio.base.distribution_adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder {

	final CategoryListAdapter adapter;
	
	CategoryViewHolder(CategoryListAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView		arrowIcon;	 
	ImageView 		editButton;
	ImageView		deleteButton;	 
	TextView		categoryName;	 
	TextView 		countText;	 
}
