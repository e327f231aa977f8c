/*
 * Serves each section view itself as its row and ignores convertView, since every row is a
 * distinct view.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.views.LynxBaseView;

import java.util.ArrayList;

/**
 * 主页版块列表适配器：每一行就是一个版块视图
 */
public class LynxHome_PageLayoutBaseAdpter extends BaseListAdapter<LynxBaseView> {

	public LynxHome_PageLayoutBaseAdpter(ArrayList<LynxBaseView> views, Context context) {
		super(views, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LynxBaseView view = list.get(position);
		// 数据过期的版块重新绑定数据
		if (view.isRefresh()) {
			// Rebinds once per refresh request: the flag is cleared right after showUi, so later
			// scrolls reuse the bound view.
			view.showUi();
			view.setRefresh(false);
		}
		return view;
	}
}
