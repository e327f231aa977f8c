/*
 * Attaches a click handler with an empty body to category header rows, so tapping a header runs no
 * action.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/** 分类标题点击：不折叠 */
final class GroupClickListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;

	GroupClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter) {
		owner = adapter;
	}

	@Override
	public final void onClick(View v) {
	}
}
