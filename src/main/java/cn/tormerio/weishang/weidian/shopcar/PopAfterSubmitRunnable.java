/*
 * Runnable that pops the add-address fragment off its navigation stack when run.
 */
package cn.tormerio.weishang.weidian.shopcar;

final class PopAfterSubmitRunnable implements Runnable {
	final ShopCar_AddGetAddressFragment fragment;

	PopAfterSubmitRunnable(ShopCar_AddGetAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.navigationFragment.pop();
	}
}
