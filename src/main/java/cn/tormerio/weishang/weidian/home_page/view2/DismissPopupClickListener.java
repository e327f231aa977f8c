/*
 * Click handler that closes the home fragment's contact popup.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener {
	final Home_PageFragment_2 owner;

	DismissPopupClickListener(Home_PageFragment_2 fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The popup is created lazily on a contact-service response, so it may still be null.
		if (owner.popupWindow != null) {
			owner.popupWindow.dismiss();
		}
	}
}
