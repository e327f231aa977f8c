/*
 * Opens the product detail page for one product. The product id is passed as the "Id" argument,
 * and the page is pushed onto the navigation stack of the activity's root fragment.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

/** 商品点击：打开商品详情 */
final class FirstProductClickListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;
	private final String productId;

	FirstProductClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, String id) {
		owner = adapter;
		productId = id;
	}

	@Override
	public final void onClick(View v) {
		// A null or empty id turns the click into a no-op, so no detail page is pushed.
		if (!TextUtils.isEmpty(productId)) {
			ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();
			Bundle bundle = new Bundle();
			// "Id" is the same key that RecommendClickListener uses for the detail fragment.
			bundle.putString("Id", productId);
			fragment.setArguments(bundle);
			owner.activity.rootFragment.navigationFragment.pushNext(fragment, true);
		}
	}
}
