/*
 * Singleton that keeps the Context passed to init and reads the app's display label from the
 * package manager. getInstance returns null until init has run.
 */
package cn.tormerio.apn.client;

import android.content.Context;

/**
 * 推送客户端工具类
 */
public class Util {

	private static Util instance = null;
	private final Context context;

	private Util(Context context) {
		this.context = context;
	}

	static synchronized void init(Context context) {
		instance = new Util(context);
	}

	public static synchronized Util getInstance() {
		return instance;
	}

	/**
	 * 获取应用显示名称
	 */
	public String getPackageDisplayName() {
		return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
	}
}
