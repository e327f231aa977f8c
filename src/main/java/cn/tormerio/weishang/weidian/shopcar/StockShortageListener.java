/*
 * Callback that, whatever index Back receives, just asks the adapter it was built with to redraw
 * through notifyDataSetChanged, leaving the item data as it is.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.BaseExpandableListAdapter;

import cn.tormerio.base.utilities.BackListener;

import org.json.JSONObject;

// 库存不足（购物车与确认订单共用）：确认后刷新，数量不变
final class StockShortageListener implements BackListener {
	final BaseExpandableListAdapter adapter;
	final JSONObject result;

	StockShortageListener(BaseExpandableListAdapter adapter, JSONObject result) {
		this.adapter = adapter;
		this.result = result;
	}

	@Override
	public final void Back(int index) {
		adapter.notifyDataSetChanged();
	}
}
