/*
 * Tab host built on a LocalActivityManager. It forwards its resume, pause, stop and destroy to the
 * embedded tab activities, and passes back presses and activity results to the current tab's
 * activity. Subclasses set localActivityManager and tabHost. While the manager is null, lifecycle
 * forwarding is skipped and back presses and results get the default handling.
 */
package cn.tormerio.base;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * Tab宿主：生命周期、返回键和activity结果都转给当前Tab的AppsFragmentActivity
 */
public class AppsTabFragmentContainerActivity extends Activity {
	protected TabHost tabHost;
	protected TabWidget tabWidget;
	protected LinearLayout tabBar;
	protected FrameLayout tabContent;
	protected LocalActivityManager localActivityManager;

	@Override
	protected void onResume() {
		super.onResume();
		if (localActivityManager != null) {
			localActivityManager.dispatchResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (localActivityManager != null) {
			localActivityManager.dispatchPause(isFinishing());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (localActivityManager != null) {
			localActivityManager.dispatchStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (localActivityManager != null) {
			localActivityManager.dispatchDestroy(isFinishing());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity current = currentTabActivity();
		// Only an AppsFragmentActivity tab gets the result, and it then routes it to a page by
		// tag.
		if (current instanceof AppsFragmentActivity) {
			((AppsFragmentActivity) current).onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		Activity current = currentTabActivity();
		if (current != null) {
			current.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	//LocalActivityManager不是单一模式时getCurrentActivity()总为null，按当前Tab的tag取
	private Activity currentTabActivity() {
		// tabHost must be set whenever localActivityManager is, or this call throws.
		return localActivityManager == null ? null : localActivityManager.getActivity(tabHost.getCurrentTabTag());
	}

	public void test() {
	}

	public void getVersion() {
	}

	public void sendDirectFromTabHost(String tabId) {
	}

	public void showWSTabBar() {
	}

	public void hideWSTabBar() {
	}
}
