/*
 * Single-choice string list for dialogs. Each row shows its text, and the check mark appears only
 * on selectedPosition. Each row's click goes to a DialogItemClickListener that carries that row's
 * position.
 */
package cn.tormerio.base.distribution_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 对话框中的单选列表Adapter：点击条目即选中（打勾）
 */
public class DialogListAdapter extends BaseListAdapter<String> {

	/**
	 * Starts at 0, so the first row is checked until another one is chosen.
	 */
	public int selectedPosition;

	public DialogListAdapter(List<String> items, Context context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogListItemHolder holder;
		// A row view is inflated once and its child views are cached in a holder stored as the
		// tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_list_item_dialog, null);
			holder = new DialogListItemHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.distribution_dialog_item_label);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.distribution_dialog_item_check);
			convertView.setTag(holder);
		} else {
			holder = (DialogListItemHolder) convertView.getTag();
		}
		holder.label.setText(items.get(position));
		// INVISIBLE keeps the icon's space, so labels stay aligned when the check moves.
		holder.checkIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
		// A new listener is set on every bind, because a recycled row may now show a different
		// position.
		convertView.setOnClickListener(new DialogItemClickListener(this, position));
		return convertView;
	}
}
