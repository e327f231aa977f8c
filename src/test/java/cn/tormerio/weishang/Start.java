package cn.tormerio.weishang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.weishang.home_page.Home_PageFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.JUnitCore;

/**
 * The start command (README): starts the shop and push server replacements and the app from its launcher, hosted by
 * Robolectric as Android would start it, and prints what the first screen holds.
 */
public class Start extends AppTestBase {

	public static void main(String[] args) {
		// Runs through JUnit so that Robolectric and the @Before stubs start as they do in a test
		// run.
		JUnitCore.main(Start.class.getName());
	}

	@Test
	public void firstScreen() throws Exception {
		System.out.println("shop server replacement: " + server.getAddress());
		System.out.println("push server replacement: 127.0.0.1:" + push.getPort());
		launch();
		waitForPage(Home_PageFragment.class);
		// A price sign on the home page means the shop stub's products have been rendered, so the
		// printout is not taken from an empty page.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findText(page().getView(), "￥") != null;
			}
		});
		StringBuilder screen = new StringBuilder();
		texts(host.getWindow().getDecorView(), screen);
		System.out.println("first screen:" + screen);
	}

	private static void texts(View view, StringBuilder out) {
		// Hidden views and their children, and empty texts, are left out. Newlines are flattened
		// so each text prints on one line.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append("\n  ").append(String.valueOf(((TextView) view).getText()).replace('\n', ' '));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}
}
