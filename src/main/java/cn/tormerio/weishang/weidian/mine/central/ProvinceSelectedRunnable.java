/*
 * Deferred action that, when run, pops the current page through the navigationFragment of the
 * owning listener's fragment.
 */
package cn.tormerio.weishang.weidian.mine.central;

final class ProvinceSelectedRunnable implements Runnable {
	final ProvinceItemClickListener owner;

	ProvinceSelectedRunnable(ProvinceItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.fragment.navigationFragment.pop();
	}
}
