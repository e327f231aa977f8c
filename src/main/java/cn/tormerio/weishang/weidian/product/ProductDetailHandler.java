/*
 * Handler subclass that only holds a reference to the product detail fragment and overrides
 * nothing.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Handler;

final class ProductDetailHandler extends Handler {
	final ProductDetail_PageFragment fragment;

	ProductDetailHandler(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}
}
