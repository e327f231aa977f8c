/*
 * Keeps the page indicator in step with the image gallery. Each selected position is passed to the
 * fragment's pageControl as the current page, and losing the selection leaves the indicator
 * unchanged.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.AdapterView;

final class ProductPageSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
	final ProductDetail_PageFragment fragment;

	ProductPageSelectedListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		this.fragment.pageControl.setCurrentPage(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
