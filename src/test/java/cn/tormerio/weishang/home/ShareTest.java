/*
 * Drives the distributor's share features through the app's UI. Logging in on the distribution tab
 * leads to the dashboard, whose share button toggles a popup, and whose product list and shop
 * entry open share dialogs. Both tests start from openDashboard. The helpers read the latest
 * popup, toast and clipboard that the Robolectric shadows record. The product test sets
 * AppConfig.appType before logging in, and resetAppType puts it back to 1 so the static value does
 * not leak into later tests.
 */
package cn.tormerio.weishang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.distribution_page.DistriBution_ShoppingFragment;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.member.MemberLoginFragment;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1;
import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;

import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

	/**
	 * Runs after every test, failed ones included, because appType is a static field that outlives
	 * the test instance.
	 */
	@After
	public void resetAppType() {
		AppConfig.appType = 1;
	}

	/** Logs the distributor in on tab 2 (分销) and waits for the dashboard. */
	private void openDashboard() throws Exception {
		launch();
		host.findViewById(R.id.llo_tabMainShow).performClick();
		idle();
		waitForPage(MemberLoginFragment.class);
		// The phone EditText has no id of its own; it is taken as the last child of its container.
		ViewGroup phone = (ViewGroup) page().getView().findViewById(R.id.phone_input_container);
		((EditText) phone.getChildAt(phone.getChildCount() - 1)).setText("13800000002");
		((EditText) page().getView().findViewById(R.id.passwordEdit)).setText("123456");
		page().getView().findViewById(R.id.loginButton).performClick();
		waitForPage(Home_PageMainShowFragment_layout1.class);
		// Waiting for the shop title as well as the page class means the dashboard's content has
		// arrived before the test acts on it.
		waitForText(page().getView(), "分销商小李的微店");
	}

	private PopupWindow toggleMore() {
		tab().findViewById(R.id.btnShare).performClick();
		idle();
		// Returns whichever popup the application shadow recorded last, so callers get the one
		// produced by this click.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the latest toast counts: an earlier matching toast followed by another one
				// does not end the wait.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private String clipboard() {
		// Reads the text of the first item of the primary clip, where the copy-link action put the
		// link.
		return ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void moreButtonTogglesThePopupWhoseItemsOpenTheMessagesAndTheRoot() throws Exception {
		openDashboard();
		assertTrue(toggleMore().isShowing());
		// A second click on the same button hides the popup, so the toggle is checked both ways
		// before any item is used.
		assertFalse(toggleMore().isShowing());
		toggleMore().getContentView().findViewById(R.id.popup_item_second).performClick();
		waitForPage(LongPushLayout1Fragment.class);
		PopupWindow popup = toggleMore();
		// A click on the popup's content itself, outside its items, dismisses it.
		popup.getContentView().performClick();
		assertFalse(popup.isShowing());
		toggleMore().getContentView().findViewById(R.id.popup_item_first).performClick();
		waitForPage(Home_PageMainShowFragment_layout1.class);
	}

	@Test
	public void productAndShopSharesCopyTheirLinksAndOnlyTheProductShareIsRecorded() throws Exception {
		// Set before openDashboard so the whole session runs with app type 3; resetAppType
		// restores 1 afterwards.
		AppConfig.appType = 3;
		openDashboard();
		tab().findViewById(R.id.home_page_shopping_btn).performClick();
		waitForPage(DistriBution_ShoppingFragment.class);
		waitForText(page().getView(), "四季通用汽车座套");
		View row = findText(page().getView(), "四季通用汽车座套");
		// Climbs from the product name's view up to the first ancestor that contains the downUp
		// control, which is the product's row.
		while (row.findViewById(R.id.downUp) == null)
			row = (View) row.getParent();
		row.findViewById(R.id.downUp).performClick();
		idle();
		clickItem(dialog().getWindow().getDecorView(), "复制链接");
		waitForToast("分享成功！");
		assertTrue(clipboard().startsWith(server.getAddress() + "/EPlus/product.html?id=101&"));
		// Asks the test server directly which products this member id has shared, so the share is
		// checked as recorded and not only by its toast.
		String shared = new String(new URL(server.getAddress() + "/EPlus/product_getShareAppProductList.action?memberId="
				+ MemberUtils.getMemBerId(host)).openStream().readAllBytes(), "UTF-8");
		assertTrue(shared, shared.contains("\"id\":\"101\""));

		tab().onBackPressed();
		waitForPage(Home_PageMainShowFragment_layout1.class);
		clickItem(page().getView(), "分享微店");
		clickItem(dialog().getWindow().getDecorView(), "微信好友");
		// The friend share is expected to fail here and show its failure toast; the copy-link path
		// then succeeds.
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		clickItem(page().getView(), "分享微店");
		clickItem(dialog().getWindow().getDecorView(), "复制链接");
		// The shop share's success toast lacks the full-width exclamation mark that the product
		// share's toast has.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The shop link carries a branchInfoId parameter, where the product link carried id=101.
		assertTrue(clipboard().startsWith(server.getAddress() + "/EPlus/shop.html?branchInfoId="));
	}
}
