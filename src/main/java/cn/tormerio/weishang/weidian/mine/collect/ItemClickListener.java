/*
 * Item click handler for the collect list that records the tapped row in the fragment before
 * handing it to checkProduct.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import android.view.View;
import android.widget.AdapterView;

// 点击收藏的商品：先检查商品能否购买，再进入详情
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final Mine_MyCollectFragment fragment;

	ItemClickListener(Mine_MyCollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored before the check starts, so selectedPosition already holds this row while
		// checkProduct runs.
		fragment.selectedPosition = position;
		Mine_MyCollectFragment.checkProduct(fragment, position);
	}
}
