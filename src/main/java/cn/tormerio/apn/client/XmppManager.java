/*
 * The constructor sets up the push client. It initialises the MessageDB, ProjectDB and Util
 * singletons, stores and registers the notification broadcast action, registers a LoginReceiver
 * for the login action, and logs in again with stored credentials when the member is logged in.
 * login saves the credentials and then, on a new thread, builds a Smack TCP connection from the
 * push configuration, attaches a message stanza listener, connects and logs in. Each thread locks
 * on the manager, so logins run one at a time and each one replaces the previous connection.
 */
package cn.tormerio.apn.client;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.tormerio.base.utilities.MemberUtils;

import com.push.client.PushConfig;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * 推送客户端的管理类，持有推送所用的上下文，并初始化消息库、项目库和工具类；
 * 接收登录广播，用会员的推送帐号连接推送服务器（push_config.properties 的 xmppHost、xmppPort、xmppDomain）
 */
public class XmppManager {

	private static final String LOGTAG = LogUtil.makeLogTag(XmppManager.class);

	private final Context context;
	private XMPPTCPConnection connection;

	public XmppManager(Context context) {
		this.context = context;
		MessageDB.init(context);
		ProjectDB.init(context);
		Util.init(context);
		// 推送通知广播的 action
		String notificationAction = context.getPackageName() + ".SHOW_NOTIFICATION";
		// The action is kept under DEVICE_TOKEN, so it can be looked up from ProjectDB.
		ProjectDB.getInstance().setAVPValue("DEVICE_TOKEN", notificationAction);
		LocalBroadcastManager.getInstance(context).registerReceiver(new NotificationReceiver(), new IntentFilter(notificationAction));
		PushConfig config = PushConfig.getInstance();
		// The action is kickAction, an underscore, then appID; for example "k" and "7" give "k_7".
		LocalBroadcastManager.getInstance(context).registerReceiver(new LoginReceiver(this),
				new IntentFilter(config.getValue("kickAction", null) + "_" + config.getValue("appID", null)));
		// 已登录的会员：用上次登录的推送帐号登录
		if (MemberUtils.isLogin(context)) {
			login(ProjectDB.getInstance().getAVPValue("XMPP_USERNAME", null),
					ProjectDB.getInstance().getAVPValue("XMPP_PASSWORD", null));
		}
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 在后台线程连接并登录推送服务器；新的登录替换原来的连接
	 */
	public void login(final String xmppID, final String xmppPasswd) {
		// Null or empty credentials are ignored, so a logged-in member with nothing stored gets no
		// connection.
		if (TextUtils.isEmpty(xmppID) || TextUtils.isEmpty(xmppPasswd)) {
			return;
		}
		// Credentials are saved before any connection attempt, so a login that later fails still
		// replaces the stored pair.
		ProjectDB.getInstance().setAVPValue("XMPP_USERNAME", xmppID);
		ProjectDB.getInstance().setAVPValue("XMPP_PASSWORD", xmppPasswd);
		new Thread() {
			@Override
			public void run() {
				synchronized (XmppManager.this) {
					if (connection != null) {
						// The old connection is closed before the new one is built, so at most one
						// is meant to stay open.
						connection.disconnect();
					}
					PushConfig config = PushConfig.getInstance();
					try {
						connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
								.setHost(config.getValue("xmppHost", null))
								.setPort(Integer.parseInt(config.getValue("xmppPort", null)))
								.setServiceName(config.getValue("xmppDomain", null))
								.setUsernameAndPassword(xmppID, xmppPasswd)
								.setSecurityMode(SecurityMode.disabled).build());
						connection.addAsyncStanzaListener(new NotificationPacketListener(XmppManager.this),
								StanzaTypeFilter.MESSAGE);
						connection.connect();
						connection.login();
						Log.i(LOGTAG, "推送登录成功: " + connection.getUser());
					} catch (Exception e) {
						Log.e(LOGTAG, "推送登录失败", e);
					}
				}
			}
		}.start();
	}
}
