/*
 * Runnable whose run() only asks the detail fragment to close its loading dialog.
 */
package cn.tormerio.weishang.weidian.product;

/** 网络请求完成后延时关闭加载框 */
final class DelayedRefreshRunnable implements Runnable {
	final ProductDetail_PageFragment fragment;

	DelayedRefreshRunnable(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.onCancelLoadingDialog();
	}
}
