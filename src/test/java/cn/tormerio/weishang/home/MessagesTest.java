/*
 * Checks server pushes to the logged-in distributor. push() sends through the test push server
 * until it accepts; notifications() and notification() read the status bar; tap() plays a
 * notification's intent. inFront sets which activity ActivityManager reports on top, which decides
 * whether a chat push posts a notification or only raises the in-app badge and list. sendDate is a
 * field so each push in a test gets a distinct, rising value.
 */
package cn.tormerio.weishang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.apn.client.NotificationDetailsActivity;
import cn.tormerio.apn.client.XmppManager;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.stub.push.PushServer;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.customer_manage.CustomerManagDetailFragment;
import cn.tormerio.weishang.base.customer_manage.CustomerManageFragment;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1;
import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;
import cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment;

import com.push.client.PushConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Pushes from the push server replacement, through the push client that the login page logs in. */
public class MessagesTest extends AppTestBase {

	private final Context context = RuntimeEnvironment.getApplication();
	private long sendDate = 1700000000000L;

	/** Android's answer to "which app is in front". */
	private void inFront(Class<?> activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// A null activity reports the launcher on top, putting the app in the background.
		task.topActivity = new ComponentName(activity == null ? "com.android.launcher" : context.getPackageName(),
				activity == null ? "Launcher" : activity.getName());
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** The back office pushes to the logged-in distributor once his push client is online. */
	private void push(String tabID, String sender, String body) throws Exception {
		final String to = MemberUtils.getMemBerId(context);
		final Map<String, String> props = new HashMap<String, String>();
		props.put("appID", PushConfig.getInstance().getValue("appID", null));
		props.put("title", "通知");
		// Adds 1000 before each use: the first push gets 1700000001000 and each later one 1000
		// more.
		props.put("sendDate", String.valueOf(sendDate += 1000));
		props.put("sender", sender);
		props.put("customizeTabId", tabID);
		final String text = body;
		// send is retried until it returns true, which covers the time before the member's push
		// client is online.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return push.send(to, props, text);
			}
		});
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Waits for the status-bar notification that shows the text. */
	private Notification notification(final String text) throws Exception {
		final Notification[] found = new Notification[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Matches on EXTRA_TEXT; when several match, the last one posted wins.
				for (Notification n : notifications())
					if (text.equals(n.extras.getString(Notification.EXTRA_TEXT)))
						found[0] = n;
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Taps the notification: its page starts over the app, which comes back to the front. */
	private void tap(Notification notification) {
		// The host is paused while NotificationDetailsActivity runs and resumed afterwards, as
		// when the user leaves the app and comes back.
		hostController.pause();
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NotificationDetailsActivity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(NotificationDetailsActivity.class, intent).setup();
		// The notification's page must in turn start the home activity, bringing the app back.
		assertEquals(Home_PageLayoutHomeFragmentActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		hostController.resume();
		idle();
	}

	private static String item(ListView list, int position, String key) {
		// List items are maps, and the value under the key is compared as text.
		return ((Map<?, ?>) list.getItemAtPosition(position)).get(key).toString();
	}

	@Test
	public void backOfficePushShowsInMessagesAndItsNotificationOpensThem_customerChatRaisesTheBadge() throws Exception {
		launch();
		inFront(Home_PageLayoutHomeFragmentActivity.class);
		loginFromMemberCentre("13800000002");
		push("APPS123_PUSH", "server", "五一大促");
		Notification notification = notification("五一大促");
		assertEquals("通知", notification.extras.getString(Notification.EXTRA_TITLE));

		tab().findViewById(R.id.btnShare).performClick();
		// The share button's popup second item opens the messages page, where the one push is
		// listed.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_item_second).performClick();
		waitForPage(LongPushLayout1Fragment.class);
		ListView list = (ListView) page().getView().findViewById(R.id.longpush_list);
		assertEquals(1, list.getCount());
		assertEquals("五一大促", item(list, 0, "body"));
		tab().onBackPressed();
		waitForPage(MineCentral_PageFragment.class);
		tap(notification);
		waitForPage(LongPushLayout1Fragment.class);
		// Opening the page from the notification clears pendingTabId.
		assertNull(MemberUtils.pendingTabId);

		host.findViewById(R.id.llo_tabMainShow).performClick();
		waitForPage(Home_PageMainShowFragment_layout1.class);
		waitForLoading();
		final GridView grid = (GridView) page().getView().findViewById(R.id.mainshow_menu_grid);
		// With the app in front, a chat must raise the unread badge on the grid's fourth item
		// (index 3) to 1 and reach the customer list.
		push("APPS123_OnChat", "zhangsan", "有货吗？");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TextView badge = (TextView) grid.getChildAt(3).findViewById(R.id.badge);
				return badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1");
			}
		});
		assertEquals(1, notifications().size());// 应用在前台：聊天不发通知
		clickItem(page().getView(), "客户管理");
		waitForPage(CustomerManageFragment.class);
		list = (ListView) page().getView().findViewById(R.id.customer_list);
		assertEquals("zhangsan（1条未读）", item(list, 0, "name"));
		assertEquals("有货吗？", item(list, 0, "body"));
	}

	@Test
	public void chatsWhileAwayNotifyAndTheTapOpensTheCustomersWhoseMessagesAreMarkedReadWhenOpened() throws Exception {
		launch();
		loginFromMemberCentre("13800000002");
		// With the launcher on top, each of the three chats posts a notification; tapping the last
		// opens the customer list.
		inFront(null);
		push("APPS123_OnChat", "zhangsan", "有货吗？");
		push("APPS123_OnChat", "lisi", "包邮吗？");
		push("APPS123_OnChat", "zhangsan", "我要两件");
		tap(notification("我要两件"));
		assertEquals(3, notifications().size());
		waitForPage(CustomerManageFragment.class);
		ListView list = (ListView) page().getView().findViewById(R.id.customer_list);
		assertEquals(2, list.getCount());
		// zhangsan's two messages are counted together and his latest is shown as the body.
		assertEquals("zhangsan（2条未读）", item(list, 0, "name"));
		assertEquals("我要两件", item(list, 0, "body"));
		assertEquals("lisi（1条未读）", item(list, 1, "name"));
		clickItem(page().getView(), "zhangsan");
		waitForPage(CustomerManagDetailFragment.class);
		list = (ListView) page().getView().findViewById(R.id.customer_message_list);
		assertEquals(2, list.getCount());
		assertEquals("我要两件", item(list, 0, "body"));
		// Opening zhangsan's messages marks them read, so his name loses its unread suffix while
		// lisi's keeps it.
		tab().onBackPressed();
		waitForPage(CustomerManageFragment.class);
		list = (ListView) page().getView().findViewById(R.id.customer_list);
		assertEquals("zhangsan", item(list, 0, "name"));
		assertEquals("lisi（1条未读）", item(list, 1, "name"));
	}

	@Test
	public void appStartedWithTheDistributorLoggedInLogsHisPushClientInAgain() throws Exception {
		launch();
		inFront(Home_PageLayoutHomeFragmentActivity.class);
		loginFromMemberCentre("13800000002");
		push("APPS123_PUSH", "server", "五一大促");
		// the push server goes away; the app starts again with the member still logged in
		push.stop();
		// Starts a new push server with port 0 and writes the port it got into the config so the
		// next client connects there.
		push = PushServer.start(0, PushConfig.getInstance().getValue("xmppDomain", null), server);
		PushConfig.getInstance().setValue("xmppPort", String.valueOf(push.getPort()));
		// A new XmppManager plays the restarted app; the next notification shows it logged the
		// saved member in again.
		new XmppManager(context);
		push("APPS123_PUSH", "server", "端午特惠");
		notification("端午特惠");
	}
}
