/*
 * Restores the customer service button, which is hidden while the contact popup shows, whenever
 * the popup closes.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final Home_PageFragment_2 owner;

	PopupDismissListener(Home_PageFragment_2 fragment) {
		owner = fragment;
	}

	@Override
	public final void onDismiss() {
		owner.customerServiceButton.setVisibility(View.VISIBLE);
	}
}
