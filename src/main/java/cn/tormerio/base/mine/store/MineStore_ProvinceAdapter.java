/*
 * Lists provinces by name, delegating each row to MineStore_CityAdapter.textItem so both address
 * lists build and recycle rows identically.
 */
package cn.tormerio.base.mine.store;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.tormerio.base.BaseListAdapter;
import cn.tormerio.base.vo.ProvinceInfo;

/** 省份列表 **/
public class MineStore_ProvinceAdapter extends BaseListAdapter<ProvinceInfo> {
	public MineStore_ProvinceAdapter(List<ProvinceInfo> list, Context context, AbsListView listView) {
		super(list, context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return MineStore_CityAdapter.textItem(context, convertView, parent, list.get(position).getProvinceName());
	}
}
