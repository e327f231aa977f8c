/*
 * Lazy, synchronized singleton whose appID is read once from PushConfig and defaults to an empty
 * string; the Context argument is unused.
 */
package cn.tormerio.base.vo;

import android.content.Context;

import com.push.client.PushConfig;

/** 项目信息: appID = EPlus 项目 id (与推送配置的 appID 同一来源). */
public class AppsProjectInfo {
	private static AppsProjectInfo instance;
	/**
	 * Public and mutable, so callers can overwrite it after the single load.
	 */
	public String appID;

	public static synchronized AppsProjectInfo getInstance(Context context) {
		if (instance == null) {
			instance = new AppsProjectInfo();
			instance.appID = PushConfig.getInstance().getValue("appID", "");
		}
		return instance;
	}

	public String getAppID() {
		return appID;
	}
}
