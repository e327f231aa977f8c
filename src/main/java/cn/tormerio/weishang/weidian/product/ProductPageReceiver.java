/*
 * Resets the product tab's navigation to its root, then shows either all products or the category
 * the home page cached.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 主页跳到商品选项卡：显示全部商品或所选分类 */
final class ProductPageReceiver extends BroadcastReceiver {
	final Product_PageFragment fragment;

	ProductPageReceiver(Product_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.fragment.navigationFragment.popToRoot();
		if ("Product_PageFragment_all".equals(intent.getAction())) {
			// An empty id clears the category filter; the name is then not used.
			this.fragment.showCategory("", null);
		} else {
			this.fragment.showCachedCategory();
		}
	}
}
