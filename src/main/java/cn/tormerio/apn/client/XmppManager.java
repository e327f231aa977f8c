package cn.tormerio.apn.client;

import android.content.Context;

/**
 * 推送客户端的管理类，持有推送所用的上下文，并初始化消息库、项目库和工具类
 */
public class XmppManager {

	private final Context context;

	public XmppManager(Context context) {
		this.context = context;
		MessageDB.init(context);
		ProjectDB.init(context);
		Util.init(context);
	}

	public Context getContext() {
		return context;
	}
}
