/*
 * Runs after every back stack change in an AppsFragmentActivity and updates the back button it was
 * given. Pushing the first page makes the button appear, and returning to the root hides it.
 */
package cn.tormerio.base;

import android.support.v4.app.FragmentManager;
import android.view.View;

//返回按钮只在栈深度大于0时显示
final class NavigationStackListener implements FragmentManager.OnBackStackChangedListener {
	final AppsFragmentActivity activity;
	final View backButton;

	NavigationStackListener(AppsFragmentActivity activity, View backButton) {
		this.activity = activity;
		this.backButton = backButton;
	}

	@Override
	public final void onBackStackChanged() {
		backButton.setVisibility(activity.getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
	}
}
