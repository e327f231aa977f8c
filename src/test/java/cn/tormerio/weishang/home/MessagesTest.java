package cn.tormerio.weishang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.ListView;

import cn.tormerio.apn.client.NotificationPacketListener;
import cn.tormerio.apn.client.XmppManager;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.customer_manage.CustomerManagDetailFragment;
import cn.tormerio.weishang.base.customer_manage.CustomerManageFragment;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;

import java.util.Collections;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.packet.JivePropertiesExtension;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessagesTest extends AppTestBase {

	private NotificationPacketListener pushClient;

	/** Hands a push to the push client as the XMPP connection would. */
	private void push(String tabID, String sender, String body, long sendDate) {
		if (pushClient == null) {
			Context context = RuntimeEnvironment.getApplication();
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = new ComponentName(context, Home_PageLayoutHomeFragmentActivity.class);
			shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
			pushClient = new NotificationPacketListener(new XmppManager(context));
		}
		Message msg = new Message("shop001@push.local", body);
		JivePropertiesExtension props = new JivePropertiesExtension();
		props.setProperty("appID", "APP1");
		props.setProperty("title", "通知");
		props.setProperty("sendDate", String.valueOf(sendDate));
		props.setProperty("sender", sender);
		props.setProperty("customizeTabId", tabID);
		msg.addExtension(props);
		pushClient.processPacket(msg);
	}

	private static String item(ListView list, int position, String key) {
		return ((Map<?, ?>) list.getItemAtPosition(position)).get(key).toString();
	}

	@Test
	public void pendingPushTabOpensThePushesNewestFirst() throws Exception {
		push("APPS123_PUSH", "server", "春季新品到店", 1700000000000L);
		push("APPS123_PUSH", "server", "五一大促", 1700100000000L);
		push("APPS123_OnChat", "zhangsan", "有货吗？", 1700200000000L);
		MemberUtils.pendingTabId = "APPS123_PUSH";
		launch();
		waitForPage(LongPushLayout1Fragment.class);
		assertNull(MemberUtils.pendingTabId);
		ListView list = (ListView) page().getView().findViewById(R.id.longpush_list);
		assertEquals(2, list.getCount());
		assertEquals("五一大促", item(list, 0, "body"));
		assertEquals("春季新品到店", item(list, 1, "body"));
	}

	@Test
	public void chatPushOpensTheCustomersAndACustomerShowsHisMessagesMarkedRead() throws Exception {
		push("APPS123_OnChat", "zhangsan", "有货吗？", 1700000000000L);
		push("APPS123_OnChat", "lisi", "包邮吗？", 1700100000000L);
		push("APPS123_OnChat", "zhangsan", "我要两件", 1700200000000L);
		push("APPS123_PUSH", "server", "五一大促", 1700300000000L);
		MemberUtils.pendingTabId = "APPS123_OnChat";
		launch();
		waitForPage(CustomerManageFragment.class);
		ListView list = (ListView) page().getView().findViewById(R.id.customer_list);
		assertEquals(2, list.getCount());
		assertEquals("zhangsan（2条未读）", item(list, 0, "name"));
		assertEquals("我要两件", item(list, 0, "body"));
		assertEquals("lisi（1条未读）", item(list, 1, "name"));
		clickItem(page().getView(), "zhangsan");
		waitForPage(CustomerManagDetailFragment.class);
		list = (ListView) page().getView().findViewById(R.id.customer_message_list);
		assertEquals(2, list.getCount());
		assertEquals("我要两件", item(list, 0, "body"));
		tab().onBackPressed();
		waitForPage(CustomerManageFragment.class);
		list = (ListView) page().getView().findViewById(R.id.customer_list);
		assertEquals("zhangsan", item(list, 0, "name"));
		assertEquals("lisi（1条未读）", item(list, 1, "name"));
	}
}
