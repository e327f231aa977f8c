/*
 * Handler that holds its header view; ShopHeaderView uses it only for delayed posts.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Handler;

final class ShopHeaderHandler extends Handler {
	final ShopHeaderView owner;

	ShopHeaderHandler(ShopHeaderView view) {
		owner = view;
	}
}
