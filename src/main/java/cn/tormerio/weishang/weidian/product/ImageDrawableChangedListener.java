/*
 * Listener on the zoomable image view: each drawable change closes the image detail fragment's
 * loading dialog.
 */
package cn.tormerio.weishang.weidian.product;

import android.graphics.drawable.Drawable;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/** 图片加载完成：关闭加载框 */
final class ImageDrawableChangedListener implements ImageViewTouchBase.OnDrawableChangeListener {
	final Product_ImageDetailFragment fragment;

	ImageDrawableChangedListener(Product_ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDrawableChanged(Drawable drawable) {
		// The drawable argument is ignored, so a null drawable also closes the dialog.
		this.fragment.onCancelLoadingDialog();
	}
}
