/*
 * Double-tap listener for the zoomable image view; its handler body is empty, so the tap adds no
 * behaviour here.
 */
package cn.tormerio.weishang.weidian.product;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/** 双击图片：缩放由控件自己完成 */
final class ImageDoubleTapListener implements ImageViewTouch.OnImageViewTouchDoubleTapListener {
	final Product_ImageDetailFragment fragment;

	ImageDoubleTapListener(Product_ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDoubleTap() {
	}
}
