/*
 * At process start, builds the XmppManager that sets up push state, receivers and login.
 */
package cn.tormerio.apn.client;

import android.app.Application;

/**
 * 应用启动时创建推送客户端
 */
public class PushApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		new XmppManager(this);
	}
}
