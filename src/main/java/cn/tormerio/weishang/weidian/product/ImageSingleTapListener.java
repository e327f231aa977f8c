/*
 * Single-tap listener for the zoomable image: a confirmed single tap pops the image detail
 * fragment's navigation stack by one page.
 */
package cn.tormerio.weishang.weidian.product;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/** 单击图片：返回 */
final class ImageSingleTapListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
	final Product_ImageDetailFragment fragment;

	ImageSingleTapListener(Product_ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSingleTapConfirmed() {
		this.fragment.navigationFragment.pop();
	}
}
