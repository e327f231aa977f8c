/*
 * Lists product categories, each row showing its name and product count, with edit and delete
 * buttons shown only while an edit mode set by setIsShow is on. getView inflates a row only when
 * no recycled view is given, caches its views in a CategoryViewHolder stored as the view tag, and
 * rebinds texts, visibility and click listeners on every call. Button clicks go through
 * CategoryEditClickListener and CategoryDeleteClickListener to the listeners registered here,
 * which receive the row position.
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.vo.ProductCategeryBean;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 文件名：CategoryListAdapter.java<br>
 * 功能名：店铺分销分类Adapter(分销店铺)<br>
 * 
 */
@SuppressLint("ValidFragment")
public final class CategoryListAdapter extends BaseAdapter {
	
	private List<ProductCategeryBean> data;
	private Context context;
	/**
	 * Package-visible so the two click listener classes can read them; while null, button clicks
	 * are ignored.
	 */
	OnItemEditListener editListener;
	OnItemDeleteListener deleteListener;
	private boolean isShow = false;
	
	public CategoryListAdapter(Context context, List<ProductCategeryBean> data) {
		this.context = context;
		this.data = data;
	}
	
	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return data == null ? 0 : data.size();
	}

	@Override
	public ProductCategeryBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_category, null);
			holder = new CategoryViewHolder(this);
			holder.editButton = (ImageView) convertView.findViewById(R.id.distribution_category_list_item_bt_edit);
			holder.categoryName = (TextView) convertView.findViewById(R.id.distribution_category_list_item_categoryName);
			holder.countText = (TextView) convertView.findViewById(R.id.distribution_category_list_item_count);			
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.distribution_category_list_item_bt_delete);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.distribution_category_list_item_pointer);
			
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		
		// INVISIBLE keeps the buttons' space in the row layout, while GONE removes the arrow's
		// space entirely.
		if(isShow) {
			holder.editButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.arrowIcon.setVisibility(View.VISIBLE);
		} else {
			holder.editButton.setVisibility(View.INVISIBLE);
			holder.deleteButton.setVisibility(View.INVISIBLE);
			holder.arrowIcon.setVisibility(View.GONE);
		}
		
		// For a count of 5 the text reads 5个商品.
		holder.countText.setText(data.get(position).getCount() + "个商品");
		holder.categoryName.setText(data.get(position).getCatgoryName());
		// New listeners are made on each bind because a recycled view may now show a different
		// position.
		holder.deleteButton.setOnClickListener(new CategoryDeleteClickListener(this, position));
		holder.editButton.setOnClickListener(new CategoryEditClickListener(this, position));

		return convertView;
	}
	
	public final void setData(List<ProductCategeryBean> data) {
		this.data = data;
		// Redraws the visible rows so the new list shows at once.
		notifyDataSetChanged();
	}
	
	public final void setIsShow(boolean flag) {
		isShow = flag;
		// Rebinding every row applies the new button visibility to all of them.
		notifyDataSetChanged();
	}
	
	public final void setOnItemEditListener(OnItemEditListener bkListener) {
		editListener = bkListener;
	}
	
	public final void setOnItemDeleteListener(OnItemDeleteListener bkListener) {
		deleteListener = bkListener;
	}
}
