/*
 * Shows each help article's title in a plain TextView row.
 */
package cn.tormerio.weishang.base.set;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.vo.OrderHelpBean;

import java.util.List;

/** 帮助中心：文章标题列表 */
final class MemberHelpAdapter extends BaseListAdapter<OrderHelpBean> {

	MemberHelpAdapter(List<OrderHelpBean> list, Context context) {
		super(list, context);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		TextView title = (TextView) view;
		// Styling runs only for a new view; a recycled row keeps it and just gets the new title.
		if (title == null) {
			title = new TextView(context);
			int padding = ViewUtils.dip2px(context, 14);
			title.setPadding(padding, padding, padding, padding);
			title.setTextSize(15);
			title.setTextColor(0xFF333333);
		}
		// The title is set on every call because a recycled row still shows its old position's
		// text.
		title.setText(list.get(position).getTitle());
		return title;
	}
}
