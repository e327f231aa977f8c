/*
 * Single-choice list of strings: each row shows its label, and the check mark appears only on the
 * row at selectedPosition. The click listener is attached once when a view is inflated, and every
 * bind stores the row's current position as the view tag.
 */
package cn.tormerio.base.distribution_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 单选列表Adapter：点击条目选中并通知onItemClickListener
 */
public class SelectableListAdapter extends BaseListAdapter<String> {

	/**
	 * Defaults to 0, so the first row is checked until setSelectedPosition is called.
	 */
	int selectedPosition;
	public OnItemClickListener onItemClickListener;

	public SelectableListAdapter(List<String> items, Context context) {
		super(items, context);
	}

	/**
	 * Redraws all rows so the check mark moves to the new position.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_dialog, null);
			// Attached only once per inflated view; the tag set below is updated on every bind, so
			// a recycled view always carries its current position.
			convertView.setOnClickListener(new SelectableItemClickListener(this));
		}
		((TextView) convertView.findViewById(R.id.distribution_dialog_item_label)).setText(items.get(position));
		convertView.findViewById(R.id.distribution_dialog_item_check).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
		convertView.setTag(position);
		return convertView;
	}
}
