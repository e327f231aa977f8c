/*
 * Per-attribute click handler for the product detail page: it writes the picked position into
 * fragment.selectedIndexes and calls requestProductModel only when no slot is empty.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.view.View;

/** 选择属性值：全部属性都选好后请求对应型号 */
final class AttributeItemClickListener implements ButtonItemClickListener {
	final ProductDetail_PageFragment fragment;
	private final LynxProductListLayoutDeailView attributeView;

	AttributeItemClickListener(ProductDetail_PageFragment fragment, LynxProductListLayoutDeailView view) {
		this.fragment = fragment;
		attributeView = view;
	}

	@Override
	public final void itemclik(View view, int position) {
		// The attribute view's tag holds its index in selectedIndexes, and the tapped position is
		// stored as a string; the list must already hold one entry per attribute.
		this.fragment.selectedIndexes.set(((Integer) attributeView.getTag()).intValue(), String.valueOf(position));
		// With two attributes starting empty, picking position 1 on the first gives [1, empty] and
		// stops here; then picking 0 on the second gives [1, 0] and requests the model.
		for (int i = 0; i < this.fragment.selectedIndexes.size(); i++) {
			if (TextUtils.isEmpty(this.fragment.selectedIndexes.get(i))) {
				return;
			}
		}
		ProductDetail_PageFragment.requestProductModel(this.fragment);
	}
}
