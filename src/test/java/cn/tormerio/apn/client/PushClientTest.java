/*
 * Robolectric tests of the push client: a reply push updating the stored status of the matching
 * earlier message, the message-file repository's insert, query, count, delete and change events,
 * and the image downloader's progress, bitmap and error messages against a local HTTP server.
 * Pushes are built as XMPP messages with Jive properties, broadcasts are collected into a shared
 * list, and stored status is read back with raw SQL.
 */
package cn.tormerio.apn.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.packet.JivePropertiesExtension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Intent> received = new ArrayList<Intent>();

	/**
	 * Every push carries app id APP1; only the tab, title, body, mT and mK vary between calls.
	 */
	private Message push(String tabID, String title, String body, String mT, String mK) {
		Message msg = new Message("shop001@push.local", body);
		JivePropertiesExtension props = new JivePropertiesExtension();
		props.setProperty("appID", "APP1");
		props.setProperty("title", title);
		props.setProperty("sendDate", "1700000000000");
		props.setProperty("sender", "server");
		props.setProperty("customizeTabId", tabID);
		props.setProperty("serialNumber", "S1");
		props.setProperty("mT", mT);
		props.setProperty("mK", mK);
		msg.addExtension(props);
		return msg;
	}

	/**
	 * Collects each matching broadcast into received, in arrival order.
	 */
	private void listen(String action) {
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter(action));
	}

	/**
	 * Looks up the stored row by the broadcast's "id" extra, using -1 when the extra is missing.
	 */
	private int status(Intent received) {
		Cursor c = MessageDB.getInstance().getReadableDatabase().rawQuery("select status from message where _id=?",
				new String[] { String.valueOf(received.getLongExtra("id", -1)) });
		c.moveToFirst();
		int status = c.getInt(0);
		c.close();
		return status;
	}

	@Test
	public void formReplyMarksTheFormMessageReplied() {
		// Fakes the running task list with the home-page activity on top, the state the listener
		// is tested under.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(context.getPackageName(), "cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity");
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		NotificationPacketListener listener = new NotificationPacketListener(new XmppManager(context));
		// The action is the app id APP1 followed by the fixed suffix.
		listen("APP1APPS123_PUSH_RECEIVE_MSG");

		listener.processPacket(push("APPS123_PUSH", "表单", "请填写报名表", "0", "K1"));
		listener.processPacket(push("APPS123_PUSH", "表单", "请填写调查表", "0", "K2"));
		// Runs queued main-looper work so both broadcasts are in received before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(NotificationMessage.NORMAL, status(received.get(0)));
		// A push with mT "3" and key K1 must change only the first message; the K2 message stays
		// NORMAL.
		listener.processPacket(push("APPS123_PUSH", "回复", "已收到您的表单", "3", "K1"));
		assertEquals(NotificationMessage.HAVE_REPLIED, status(received.get(0)));
		assertEquals(NotificationMessage.NORMAL, status(received.get(1)));
	}

	@Test
	public void messageFileIndexPutsListsFindsCountsAndDeletes() {
		// Marks external storage as mounted before the repository is obtained.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MessageDBFileRepo repo = MessageDBFileRepo.getInstance(context);
		final int[] changes = new int[1];
		repo.addDataChangeListener(new DataChangeListener() {
			@Override
			public void actionPerform(Object event) {
				changes[0]++;
			}
		});
		// Starts from an empty index so counts and ids are predictable.
		repo.deleteAllFiles();
		long first = 0;
		for (String name : new String[] { "msg_1.dat", "msg_2.dat", "msg_3.dat" }) {
			MessageRepoFileInfo info = new MessageRepoFileInfo();
			info.setFilename(name);
			long id = repo.putFile(info);
			if (first == 0)
				first = id;
		}
		// A record without a filename is rejected with -1 and not counted.
		assertEquals(-1, repo.putFile(new MessageRepoFileInfo()));
		assertEquals(3, repo.getCount());
		// Order 1 lists the oldest file first; order 2 below lists newest first, and its second
		// argument caps the result at 2.
		assertEquals("msg_1.dat", repo.getFileByOrder(1, 10)[0].getFilename());
		MessageRepoFileInfo[] newest = repo.getFileByOrder(2, 2);
		assertEquals(2, newest.length);
		assertEquals("msg_3.dat", newest[0].getFilename());
		assertEquals("msg_1.dat", repo.getFileById(first).getFilename());

		repo.deleteFileByID(first);
		assertNull(repo.getFileById(first));
		assertEquals(2, repo.getCount());
		repo.deleteAllFiles();
		assertEquals(0, repo.getCount());
		// Six events: the opening deleteAllFiles, three accepted puts, deleteFileByID and the
		// final deleteAllFiles; the rejected put adds none.
		assertEquals(6, changes[0]);
	}

	@Test
	public void imageDownloadMovesTheProgressAndHandsBackTheBitmap() throws Exception {
		// Serves a bundled drawable's bytes, so the reply is a real decodable image.
		InputStream in = context.getResources().openRawResource(cn.tormerio.apn.client.R.drawable.apps123_share_broken_file);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) != -1;)
			png.write(buf, 0, n);
		final byte[] image = png.toByteArray();
		// Port 0 lets the system pick a free port, read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/logo.png", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// Sends the exact length so the downloader can measure progress.
				exchange.sendResponseHeaders(200, image.length);
				OutputStream out = exchange.getResponseBody();
				out.write(image);
				out.close();
			}
		});
		server.start();
		try {
			ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			NetworkEvent ok = download("http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png", bar);
			assertEquals(1, ok.getStatus());
			assertNotNull((Bitmap) ok.getObject());
			// A complete download must leave the bar at 100.
			assertEquals(100, bar.getProgress());

			// A blank URL fails with status 0 before any connection.
			NetworkEvent invalid = download(" ", null);
			assertEquals(0, invalid.getStatus());
			assertEquals("无效的连结", invalid.getMessage());
			// No handler serves /none.png, so the server answers 404 and the downloader reports
			// that no image was obtained.
			assertEquals("无法获得图像", download("http://127.0.0.1:" + server.getAddress().getPort() + "/none.png", null).getMessage());
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Polls up to 500 times at 10 ms, about five seconds, idling the main looper so posted
	 * callbacks run; returns null if no event came.
	 */
	private NetworkEvent download(String url, ProgressBar bar) throws InterruptedException {
		final NetworkEvent[] result = new NetworkEvent[1];
		NetworkEngine.getInstance().downloadImageFromUrl(url, bar, new NetworkEventListener() {
			@Override
			public void performAction(NetworkEvent event) {
				result[0] = event;
			}
		});
		for (int i = 0; i < 500 && result[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result[0];
	}
}
