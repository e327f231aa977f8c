/*
 * Each click pushes a new scan page onto the navigation stack of the owner view's fragment.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.view.View;

import cn.tormerio.weishang.home_page.SQScan_QRCodeLayout1Fragment;

/** 打开扫一扫页面 */
final class ScodeImageClickListener implements View.OnClickListener {
	final LynxScodeView2 owner;

	ScodeImageClickListener(LynxScodeView2 view) {
		owner = view;
	}

	@Override
	public final void onClick(View v) {
		owner.mFragment.navigationFragment.pushNext(new SQScan_QRCodeLayout1Fragment(), true);
	}
}
