/*
 * Eager singleton that ignores its Context argument. getServer reads AppConfig.server on each
 * call, so a later change to that field is seen.
 */
package cn.tormerio.base.vo;

import android.content.Context;

import cn.tormerio.base.config.AppConfig;

/** 应用数据: 服务器地址 (scheme://host:port, 结尾不带 "/"). */
public class AppsDataInfo {
	private static final AppsDataInfo instance = new AppsDataInfo();

	public static AppsDataInfo getInstance(Context context) {
		return instance;
	}

	public String getServer() {
		return AppConfig.server;
	}
}
