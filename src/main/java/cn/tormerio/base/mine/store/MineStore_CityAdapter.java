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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getCityName());
		return convertView;
	}
}
