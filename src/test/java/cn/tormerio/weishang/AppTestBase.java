package cn.tormerio.weishang;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.EditText;

import cn.tormerio.apn.client.ProjectDB;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.stub.push.PushServer;
import cn.tormerio.stub.server.ShopServer;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment;

import com.push.client.PushConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the shop and push server replacements and the app from its launcher, as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected ShopServer server;
	protected PushServer push;
	protected ActivityController<Home_PageLayoutHomeFragmentActivity> hostController;
	protected Home_PageLayoutHomeFragmentActivity host;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets each stub take a free port. The app's server address is set before launch()
		// starts the app.
		server = ShopServer.start(0);
		AppConfig.server = server.getAddress();
		// The push stub takes the xmppDomain from push_config.properties so both sides agree. Only
		// the port is overridden, and only in memory.
		push = PushServer.start(0, PushConfig.getInstance().getValue("xmppDomain", null), server);
		PushConfig.getInstance().setValue("xmppPort", String.valueOf(push.getPort()));
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		push.stop();
		// a fresh LocalBroadcastManager for the next app: its static instance would still deliver to this test's pages
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	protected Home_PageLayoutHomeFragmentActivity launch() {
		// setup() runs the activity through create, start and resume, and makes it visible.
		hostController = Robolectric.buildActivity(Home_PageLayoutHomeFragmentActivity.class).setup();
		host = hostController.get();
		idle();
		return host;
	}

	/** Logs the member in through the member centre's login page (tab 4), and stays on the member centre. */
	protected void loginFromMemberCentre(String phone) throws Exception {
		host.findViewById(R.id.llo_tabMine).performClick();
		waitForPage(MineCentral_PageFragment.class);
		page().getView().findViewById(R.id.mine_central_login).performClick();
		idle();
		// On this login page the phone field is the container's first child.
		View login = page().getView();
		((EditText) ((ViewGroup) login.findViewById(R.id.phone_input_container)).getChildAt(0)).setText(phone);
		((EditText) login.findViewById(R.id.passwordEdit)).setText("123456");
		login.findViewById(R.id.loginButton).performClick();
		waitForPage(MineCentral_PageFragment.class);
	}

	/** The push client's login broadcast, which carries the push password, stays inside the app and reaches the push client. */
	protected void assertPushLoginSentToTheAppOnly() {
		// Every broadcast sent through the application context is recorded here. A LOGIN command
		// among them means it left the app. The stored XMPP username shows the push client still
		// got it.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			assertFalse("LOGIN".equals(intent.getStringExtra("command")));
		}
		assertNotNull(ProjectDB.getInstance().getAVPValue("XMPP_USERNAME", null));
	}

	protected Home_PageFragmentActivity tab() {
		return host.getCurrentActivity();
	}

	protected Fragment page() {
		return tab().GetCurrentFragment();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run on, for what the app posts with a delay. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Idles the main looper until the condition holds (the server's answer has arrived), at most 10 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 500 rounds of 20 ms looper time plus a 20 ms real sleep come to about 10 s. The sleep
		// lets server threads answer between idles.
		for (int i = 0; i < 500; i++) {
			idleFor(20);
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		// A final check after the loop lets a late success pass. Otherwise the test fails with
		// "timed out".
		assertTrue("timed out", condition.call());
	}

	protected void waitForPage(final Class<?> type) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return type.isInstance(page());
			}
		});
	}

	protected void waitForText(final View root, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findText(root, text) != null;
			}
		});
	}

	/** The text of the current page's view with this id. */
	protected String text(int id) {
		return ((TextView) page().getView().findViewById(id)).getText().toString();
	}

	/** The first shown view whose text contains the given text. */
	protected static TextView findText(View view, String text) {
		// A view that is not VISIBLE hides its whole subtree, even children that are themselves
		// visible.
		if (view == null || view.getVisibility() != View.VISIBLE)
			return null;
		// Matching uses contains, so part of a longer label matches. The first hit in depth-first
		// order wins.
		if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text))
			return (TextView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The first view of the type under the root (the root itself included). */
	protected static <T> T findView(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		// A root that is not a ViewGroup skips the loop and yields null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = findView(((ViewGroup) root).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/** A loading dialog is modal: a user taps the page only once it has closed. */
	protected static void waitForLoading() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Dialog shown : ShadowDialog.getShownDialogs())
					if (shown instanceof LoadingDialog && shown.isShowing())
						return false;
				return true;
			}
		});
	}

	/** Waits for the loading dialog to close unless the view is itself in a dialog, which lies above it. */
	private static void waitForPageInput(View view) throws Exception {
		for (Dialog shown : ShadowDialog.getShownDialogs())
			if (shown.isShowing() && shown.getWindow().getDecorView() == view.getRootView())
				return;
		waitForLoading();
	}

	protected static void clickText(View root, String text) throws Exception {
		waitForPageInput(root);
		TextView view = findText(root, text);
		assertTrue("no view shows " + text, view != null);
		View target = view;
		// Climbs to the nearest clickable ancestor, as a real tap on the label would reach it. The
		// climb stops at the root view if none is clickable.
		while (!target.isClickable() && target.getParent() instanceof View)
			target = (View) target.getParent();
		target.performClick();
		idle();
	}

	/** Taps the item of a list or grid that shows the given text. */
	protected static void clickItem(View root, String text) throws Exception {
		waitForPageInput(root);
		View item = findText(root, text);
		assertTrue("no item shows " + text, item != null);
		// The text must lie inside an AdapterView. Otherwise the climb passes the root view and
		// the cast fails.
		while (!(item.getParent() instanceof AdapterView))
			item = (View) item.getParent();
		AdapterView<?> list = (AdapterView<?>) item.getParent();
		// Position and id come from the adapter, so the item listener gets what a real tap would
		// pass.
		int position = list.getPositionForView(item);
		list.performItemClick(item, position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Drags the list (or its refresh layout) down by 400 px from its middle and lets go, as to refresh it (the looper is not idled). */
	protected static void pullToRefresh(View view) {
		long now = SystemClock.uptimeMillis();
		// i = 0 is DOWN at the middle. i = 1 to 4 are MOVEs to +100 through +400. i = 5 is UP,
		// held at +400 by Math.min.
		for (int i = 0; i <= 5; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE, 20, view.getHeight() / 2 + 100 * Math.min(i, 4), 0));
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}
}
