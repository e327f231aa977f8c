/*
 * Back button handler that pops one page from the activity's fragment back stack and does nothing
 * on the root page.
 */
package cn.tormerio.base;

import android.view.View;

final class NavigationBackClickListener implements View.OnClickListener {
	final AppsFragmentActivity activity;

	NavigationBackClickListener(AppsFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
			activity.getSupportFragmentManager().popBackStack();
		}
	}
}
