/*
 * Click listener that keeps the image ad view it was created for as its owner.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.view.View;

/** 图片广告点击（数据中没有跳转目标） */
final class OpenAdClickListener implements View.OnClickListener {
	final LynxImgView2 owner;

	OpenAdClickListener(LynxImgView2 view) {
		owner = view;
	}

	@Override
	public final void onClick(View v) {
	}
}
