/*
 * Click listener that dismisses the detail fragment's moreMenu popup, read at click time, so the
 * field must be set by then.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

/** 点击"更多"弹窗背景：关闭弹窗 */
final class PopupDismissListener implements View.OnClickListener {
	final ProductDetail_PageFragment fragment;

	PopupDismissListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.moreMenu.dismiss();
	}
}
