/*
 * Opens a single image when a product image is tapped. The tapped position indexes the product's
 * image list, so it must lie within that list. That entry's URL goes as the "imageUrl" argument to
 * a new Product_ImageDetailFragment pushed on the navigation stack.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class ProductImageClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ProductDetail_PageFragment fragment;

	ProductImageClickListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Product_ImageDetailFragment imageFragment = new Product_ImageDetailFragment();
		Bundle bundle = new Bundle();
		String imageUrl = this.fragment.product.getProductImageList().get(position).getImageUrl();
		bundle.putString("imageUrl", imageUrl);
		imageFragment.setArguments(bundle);
		this.fragment.navigationFragment.push(imageFragment, true);
	}
}
