/*
 * Base adapter that holds one list under four field aliases and reports its size, items and
 * position-based IDs. Subclasses supply getView.
 */
package cn.tormerio.base;

import java.util.List;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类：同一个列表以list/data/dataList/items四个名字提供给子类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context context;
	public List<T> list, data, dataList, items;

	public BaseListAdapter(List<T> list, Context context) {
		this.context = context;
		this.list = data = dataList = items = list;
	}

	public BaseListAdapter(List<T> list, Context context, AbsListView listView) {
		this(list, context);
	}

	public void setList(List<T> list) {
		// All four aliases are reset together, so subclasses reading any of them see the new list.
		this.list = data = dataList = items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
