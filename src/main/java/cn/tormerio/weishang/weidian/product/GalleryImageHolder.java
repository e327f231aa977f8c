/*
 * View holder keeping one gallery image view, tied to its owning adapter.
 */
package cn.tormerio.weishang.weidian.product;

import android.widget.ImageView;

final class GalleryImageHolder {
	final ProductGalleryListAdapter adapter;
	ImageView imageView;

	GalleryImageHolder(ProductGalleryListAdapter adapter) {
		this.adapter = adapter;
	}
}
