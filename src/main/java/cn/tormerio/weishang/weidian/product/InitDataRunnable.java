/*
 * Runnable that, when run, makes the product detail fragment request its collect status.
 */
package cn.tormerio.weishang.weidian.product;

final class InitDataRunnable implements Runnable {
	final ProductDetail_PageFragment fragment;

	InitDataRunnable(ProductDetail_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.requestCollectStatus();
	}
}
