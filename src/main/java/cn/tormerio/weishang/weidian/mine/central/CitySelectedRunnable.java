/*
 * A delayed task that pops the navigation stack of the fragment held by its CityItemClickListener
 * owner.
 */
package cn.tormerio.weishang.weidian.mine.central;

final class CitySelectedRunnable implements Runnable {
	final CityItemClickListener owner;

	CitySelectedRunnable(CityItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.fragment.navigationFragment.pop();
	}
}
