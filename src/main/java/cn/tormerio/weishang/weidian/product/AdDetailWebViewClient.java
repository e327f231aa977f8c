/*
 * Ties the ad page's web view loading to the fragment's loading dialog: each page start shows it
 * and each page finish closes it through onCancelLoadingDialog.
 */
package cn.tormerio.weishang.weidian.product;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.tormerio.weishang.R;

final class AdDetailWebViewClient extends WebViewClient {
	final Product_AdDetailFragment fragment;

	AdDetailWebViewClient(Product_AdDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Skipped while the fragment has no dialog.
		if (this.fragment.loadingDialog != null) {
			this.fragment.loadingDialog.show(this.fragment.activity.getString(R.string.loading));
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.fragment.onCancelLoadingDialog();
	}
}
