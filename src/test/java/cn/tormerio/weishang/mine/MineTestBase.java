/*
 * Shared base for the mine-tab tests. openMineTabAs launches the app, opens the member centre,
 * logs in with the given phone and password 123456, and waits to land on the member centre again.
 * waitForToast and row are static helpers that subclasses use for toasts and list rows.
 */
package cn.tormerio.weishang.mine;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.member.MemberLoginFragment;
import cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowToast;

/** The mine tab from the launcher, logged in through its login entry. */
abstract class MineTestBase extends AppTestBase {

	void openMineTabAs(String phone) throws Exception {
		launch();
		host.findViewById(R.id.llo_tabMine).performClick();
		waitForPage(MineCentral_PageFragment.class);
		clickText(page().getView(), "登录 / 注册");
		waitForPage(MemberLoginFragment.class);
		ViewGroup phoneBox = (ViewGroup) page().getView().findViewById(R.id.phone_input_container);
		((EditText) phoneBox.getChildAt(phoneBox.getChildCount() - 1)).setText(phone);
		((EditText) page().getView().findViewById(R.id.passwordEdit)).setText("123456");
		page().getView().findViewById(R.id.loginButton).performClick();
		waitForPage(MineCentral_PageFragment.class);
	}

	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The list row (or its part) that shows the text. */
	static View row(View root, String text) {
		View view = findText(root, text);
		// A missing text fails with a readable message instead of a NullPointerException in the
		// loop.
		assertTrue("no row shows " + text, view != null);
		// Climbs the parents until the direct child of an AdapterView, which is the row itself.
		while (!(view.getParent() instanceof AdapterView))
			view = (View) view.getParent();
		return view;
	}
}
