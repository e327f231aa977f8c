/*
 * Opens the dialer with the row's number filled in; ACTION_DIAL lets the user confirm, so no call
 * permission is needed.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/** 点击客服：拨打电话 */
final class ContactCallClickListener implements View.OnClickListener {
	final ContactServiceAdapter owner;
	private final String phone;

	ContactCallClickListener(ContactServiceAdapter adapter, String phone) {
		owner = adapter;
		this.phone = phone;
	}

	@Override
	public final void onClick(View v) {
		// TextUtils.isEmpty is also true for null, so rows without a phone ignore clicks.
		if (!TextUtils.isEmpty(phone)) {
			owner.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		}
	}
}
