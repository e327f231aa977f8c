/*
 * Renders each city as one text row using the platform one-line layout. The static row builder is
 * package-visible, so the province adapter reuses it and both lists render and recycle rows the
 * same way.
 */
package cn.tormerio.base.mine.store;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.CitysInfo;

/** 城市列表 **/
public class MineStore_CityAdapter extends BaseListAdapter<CitysInfo> {
	public MineStore_CityAdapter(List<CitysInfo> list, Context context, AbsListView listView) {
		super(list, context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return textItem(context, convertView, parent, list.get(position).getCityName());
	}

	// 一行文字的列表项（省份列表共用）
	static View textItem(Context context, View convertView, ViewGroup parent, String text) {
		// A row is inflated only when no recycled view is supplied; a recycled view is cast
		// straight to TextView, which holds because simple_list_item_1's root is a TextView.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(text);
		return convertView;
	}
}
