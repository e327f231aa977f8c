/*
 * Opens the detail page for one recommended product. It builds a detail fragment with the id under
 * "Id" and pushes it onto the header's root fragment navigation.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Bundle;
import android.view.View;

import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

/** 推荐商品点击：打开商品详情 */
final class RecommendClickListener implements View.OnClickListener {
	final RecommendProductHeader owner;
	private final String productId;

	RecommendClickListener(RecommendProductHeader header, String id) {
		owner = header;
		productId = id;
	}

	@Override
	public final void onClick(View v) {
		ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("Id", productId);
		fragment.setArguments(bundle);
		// rootFragment is read when the click happens, so the header must already have it set by
		// then.
		owner.rootFragment.navigationFragment.pushNext(fragment, true);
	}
}
