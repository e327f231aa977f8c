package cn.tormerio.weishang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.stub.server.ShopServer;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the shop server replacement and the app from its launcher, as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected ShopServer server;
	protected Home_PageLayoutHomeFragmentActivity host;

	@Before
	public void startServer() {
		server = ShopServer.start(0);
		AppConfig.server = server.getAddress();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected Home_PageLayoutHomeFragmentActivity launch() {
		host = Robolectric.buildActivity(Home_PageLayoutHomeFragmentActivity.class).setup().get();
		idle();
		return host;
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

	/** Idles the main looper until the condition holds (the server's answer has arrived), at most 10 s. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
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

	/** The first shown view whose text contains the given text. */
	protected static TextView findText(View view, String text) {
		if (view == null || view.getVisibility() != View.VISIBLE)
			return null;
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

	protected static void clickText(View root, String text) {
		TextView view = findText(root, text);
		assertTrue("no view shows " + text, view != null);
		View target = view;
		while (!target.isClickable() && target.getParent() instanceof View)
			target = (View) target.getParent();
		target.performClick();
		idle();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}
}
