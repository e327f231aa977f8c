/*
 * Listener for one attribute row's buttons. It records the chosen value index in the adapter's
 * shared selection list and requests the matching product model once every row has a choice.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.product.ButtonItemClickListener;
import cn.tormerio.weishang.weidian.product.LynxProductListLayoutDeailView;

final class ProductAttrSelectListener implements ButtonItemClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;
	private final LynxProductListLayoutDeailView productView;

	ProductAttrSelectListener(LynxHome_PageLayoutBaseAdpter_2 adapter, LynxProductListLayoutDeailView view) {
		owner = adapter;
		productView = view;
	}

	@Override
	public final void itemclik(View view, int position) {
		// The row view's tag gives its slot; e.g. tapping value 2 in row 1 stores "2" at slot 1.
		owner.selectedValueIndexes.set(((Integer) (productView.getTag())).intValue(), String.valueOf(position));

		boolean isEmpty = false;
		for (int i = 0; i < owner.selectedValueIndexes.size(); i++) {
			if (TextUtils.isEmpty(owner.selectedValueIndexes.get(i))) {
				isEmpty = true;
			}
		}
		// A single empty slot holds the model request back.
		if (!isEmpty) {
			LynxHome_PageLayoutBaseAdpter_2.requestProductModel(owner);
		}

	}
}
