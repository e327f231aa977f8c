/*
 * Share action that first dismisses moreMenu. When the product has loaded, it opens the activity's
 * share dialog with the share_name string, product name, product URL and an image URL. When the
 * product is null, it shows a short toast instead.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.weishang.R;

final class ShareClickListener implements View.OnClickListener {
	final ProductDetail_PageFragment fragment;

	ShareClickListener(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.moreMenu.dismiss();
		String imageUrl = "";
		if (this.fragment.product != null) {
			String priceText;
			if (this.fragment.selectedModel == null) {
				if (this.fragment.product.getProductModelList() != null && this.fragment.product.getProductModelList().size() > 0) {
					priceText = "\uffe5" + this.fragment.product.getProductModelList().get(0).getPrice();
				}
			} else {
				priceText = "\uffe5" + this.fragment.selectedModel.getPrice();
			}

			// The image comes from the selected model if there is one, otherwise from the first
			// product image. With neither, imageUrl stays the empty string it started as.
			if (this.fragment.selectedModel == null) {
				if (this.fragment.product.getProductImageList() != null && this.fragment.product.getProductImageList().size() > 0) {
					imageUrl = this.fragment.product.getProductImageList().get(0).getImageUrl();
				}
			} else {
				imageUrl = this.fragment.selectedModel.getImageUrl();
			}

			this.fragment.activity.showShareDialog("", this.fragment.getResources().getString(R.string.share_name), this.fragment.product.getProductname(), this.fragment.product.getProductUrl(), imageUrl);
		} else {
			Toast.makeText(this.fragment.activity, "\u6682\u65e0\u6570\u636e\u5206\u4eab!", Toast.LENGTH_SHORT).show();
		}

	}
}
