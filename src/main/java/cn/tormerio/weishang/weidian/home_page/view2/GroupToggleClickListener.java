/*
 * Sends the user from a home page category to the product tab. It stores the chosen category in
 * static cache fields, broadcasts to the product page, and then switches tabs after a short delay.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.tormerio.base.common.ProductCategoryCache;

/** 分类"更多"：到商品选项卡显示该分类 */
final class GroupToggleClickListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;
	private final int groupPosition;

	GroupToggleClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, int group) {
		owner = adapter;
		groupPosition = group;
	}

	@Override
	public final void onClick(View v) {
		// Both static fields are set before the broadcast is sent, so a receiver can read the new
		// category.
		ProductCategoryCache.jumpToProduct = true;
		ProductCategoryCache.selectedCategory = owner.categoryList.get(groupPosition);
		LocalBroadcastManager.getInstance(owner.activity).sendBroadcast(new Intent("Product_PageFragment"));
		// The tab switch waits 500 ms on the adapter's detailHandler and is done by
		// ProductTabRunnable.
		owner.detailHandler.postDelayed(new ProductTabRunnable(owner), 500);
	}
}
