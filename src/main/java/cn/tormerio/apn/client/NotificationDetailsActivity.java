/*
 * Activity with no layout. It stores the tabID extra in a shared static field, starts the app's
 * launch intent so the existing task comes forward, and finishes at once.
 */
package cn.tormerio.apn.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.tormerio.base.utilities.MemberUtils;

/**
 * 点击推送通知：记下消息的页面（tabID），把应用带到前台，由当前页面的 onResume 打开消息或客户管理
 */
public class NotificationDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be set before startActivity, so the page that resumes can already read it.
		MemberUtils.pendingTabId = getIntent().getStringExtra("tabID");
		Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(launch);
		finish();
	}
}
