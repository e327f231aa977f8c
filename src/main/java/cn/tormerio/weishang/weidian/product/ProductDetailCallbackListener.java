/*
 * Callback that passes the product detail fragment to its static markCartRefresh and then
 * markCollectRefresh helpers, in that order, each time it fires.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.utilities.CallBackListener;

final class ProductDetailCallbackListener implements CallBackListener {
	final ProductDetail_PageFragment fragment;

	ProductDetailCallbackListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void CallBackListen() {
		ProductDetail_PageFragment.markCartRefresh(this.fragment);
		ProductDetail_PageFragment.markCollectRefresh(this.fragment);
	}
}
