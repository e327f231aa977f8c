/*
 * A Handler that only keeps the category view it belongs to.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.os.Handler;

final class CategoryHandler extends Handler {
	final LynxCategoryView2 owner;

	CategoryHandler(LynxCategoryView2 view) {
		owner = view;
	}
}
