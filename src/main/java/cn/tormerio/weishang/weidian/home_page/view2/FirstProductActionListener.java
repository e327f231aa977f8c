/*
 * Handles the cart icon of the left product in a two-product row: it records which product in the
 * adapter is being chosen, resets the adapter's per-product state and asks for that product's
 * detail.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/** 左侧商品购物车图标：加载详情后选择属性 */
final class FirstProductActionListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;
	private final int groupPosition;
	private final int childPosition;

	FirstProductActionListener(LynxHome_PageLayoutBaseAdpter_2 adapter, int group, int child) {
		owner = adapter;
		groupPosition = group;
		childPosition = child;
	}

	@Override
	public final void onClick(View v) {
		owner.collectGroupPosition = groupPosition;
		// Each child row holds two products, and the left one sits at index 2*child. For example,
		// row 3 maps to product 6.
		owner.collectChildPosition = 2 * childPosition;
		owner.amount = 1;
		// The quantity and the previous detail, model and attribute state are reset before
		// requestProductDetail runs, so the new request starts from clean adapter state.
		LynxHome_PageLayoutBaseAdpter_2.clearProductDetail(owner);
		LynxHome_PageLayoutBaseAdpter_2.clearSelectedModel(owner);
		LynxHome_PageLayoutBaseAdpter_2.resetAttributesLoaded(owner);
		LynxHome_PageLayoutBaseAdpter_2.requestProductDetail(owner);
	}
}
