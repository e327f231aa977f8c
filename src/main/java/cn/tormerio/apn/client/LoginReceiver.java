/*
 * Broadcast receiver bound to one XmppManager that hands the xmppID and xmppPasswd extras to its
 * login method, but only when the command extra is LOGIN.
 */
package cn.tormerio.apn.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收 <kickAction>_<appID> 广播：command=LOGIN 时用 xmppID、xmppPasswd 登录推送服务器
 */
public class LoginReceiver extends BroadcastReceiver {

	private final XmppManager xmppManager;

	public LoginReceiver(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The literal comes first, so a missing command extra gives false instead of a
		// NullPointerException.
		if ("LOGIN".equals(intent.getStringExtra("command"))) {
			xmppManager.login(intent.getStringExtra("xmppID"), intent.getStringExtra("xmppPasswd"));
		}
	}
}
