/*
 * Exercises membership through the UI: login from the member centre, logout from the distribution
 * tab, registration with an SMS captcha, two forget-password pages, and a password change. Each
 * test starts from launch() and moves between pages by clicks, waiting on a page class or a text.
 * Results are read from toasts, dialogs, MemberUtils and ConfigUtils. The helpers login and type
 * act on page(), so they only work once the wanted page is current. Captchas are read back from
 * the test server with lastCaptcha instead of from the UI.
 */
package cn.tormerio.weishang.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.member.MemberForgetPassFragment;
import cn.tormerio.weishang.base.member.MemberForgetPassSecFragment;
import cn.tormerio.weishang.base.member.MemberLoginFragment;
import cn.tormerio.weishang.base.member.MemberRegisterAgreeFragment;
import cn.tormerio.weishang.base.member.MemberRegisterFragment;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1;
import cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_ChangePasswordFixFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MemberTest extends AppTestBase {

	/** From the launcher to the login page through the member centre's login entry (tab 4). */
	void openLoginFromMineTab() throws Exception {
		launch();
		host.findViewById(R.id.llo_tabMine).performClick();
		waitForPage(MineCentral_PageFragment.class);
		clickText(page().getView(), "登录 / 注册");
		waitForPage(MemberLoginFragment.class);
	}

	/** Types into the login page (its phone field is made in code) and taps 登录. */
	void login(String phone, String password) {
		ViewGroup phoneBox = (ViewGroup) page().getView().findViewById(R.id.phone_input_container);
		((EditText) phoneBox.getChildAt(phoneBox.getChildCount() - 1)).setText(phone);
		type(R.id.passwordEdit, password);
		page().getView().findViewById(R.id.loginButton).performClick();
	}

	void type(int id, String text) {
		((EditText) page().getView().findViewById(id)).setText(text);
	}

	/**
	 * The label of tab 3 changes with the login state, so the tests use it as a sign of that
	 * state.
	 */
	String tabLabel() {
		return ((TextView) host.findViewById(R.id.tv_tabLabel3)).getText().toString();
	}

	void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void loginFromTheMemberCentreKeepsTheMemberAndClosesThePage() throws Exception {
		openLoginFromMineTab();
		// An empty phone and an empty password are refused on the page before any request, so
		// their toasts can be asserted at once without waiting.
		login("", "123456");
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		login("13800000002", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// Neither refusal leaves a loading dialog showing.
		assertFalse(dialog() instanceof LoadingDialog && dialog().isShowing());
		login("13800000002", "654321");
		// A wrong password gets the failure toast and leaves the member logged out.
		waitForToast("登录失败");
		assertFalse(MemberUtils.isLogin(host));
		login("13800000002", "123456");
		waitForPage(MineCentral_PageFragment.class);
		assertTrue(MemberUtils.isLogin(host));
		assertFalse(MemberUtils.getWSMemBerId(host).isEmpty());
		assertFalse(MemberUtils.getMemBerId(host).isEmpty());
		boolean sent = false;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			sent |= ("FXLoginin" + AppsProjectInfo.getInstance(host).appID).equals(intent.getAction());
		assertTrue(sent);
		assertPushLoginSentToTheAppOnly();
		// The entered password is stored in the loginFile config under the password key.
		assertEquals("123456", ConfigUtils.readConfig(host, "loginFile", "password", "", 5));
		assertEquals("分销\n管理", tabLabel());
	}

	@Test
	public void logoutSendsTheDistributionTabToTheLoginPageAgain() throws Exception {
		launch();
		host.findViewById(R.id.llo_tabMainShow).performClick();
		waitForPage(MemberLoginFragment.class);
		login("13800000002", "123456");
		waitForPage(Home_PageMainShowFragment_layout1.class);
		assertEquals("分销\n管理", tabLabel());
		host.findViewById(R.id.llo_tabMine).performClick();
		waitForPage(MineCentral_PageFragment.class);
		clickText(page().getView(), "退出登录");
		// Logout clears the member id to an empty string and turns the tab label back to the apply
		// text.
		assertFalse(MemberUtils.isLogin(host));
		assertEquals("", MemberUtils.getMemBerId(host));
		assertEquals("申请\n分销", tabLabel());
		host.findViewById(R.id.llo_tabMainShow).performClick();
		// With no member logged in, the distribution tab leads to the login page again.
		waitForPage(MemberLoginFragment.class);
	}

	@Test
	public void registerWithTheSmsCaptchaLogsIn() throws Exception {
		openLoginFromMineTab();
		clickText(page().getView(), "免费注册");
		waitForPage(MemberRegisterFragment.class);
		clickText(page().getView(), "注册协议");
		waitForPage(MemberRegisterAgreeFragment.class);
		final WebView agreement = (WebView) page().getView().findViewById(R.id.webView_agreement);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The agreement reaches the WebView through loadDataWithBaseURL, so a recorded
				// call shows it has loaded.
				return shadowOf(agreement).getLastLoadDataWithBaseURL() != null;
			}
		});
		tab().onBackPressed();
		waitForPage(MemberRegisterFragment.class);
		type(R.id.edit_userName, "新会员");
		type(R.id.edit_phone, "13800000001");
		clickText(page().getView(), "获取验证码");
		// This number is already a member on the test server, so its captcha request is refused.
		waitForToast("该手机号已注册");
		type(R.id.edit_phone, "13900000009");
		clickText(page().getView(), "获取验证码");
		// The button counts down from 60 and stays disabled meanwhile; one second of idle time
		// moves it to 59.
		waitForText(page().getView(), "重新获取(60)");
		assertFalse(page().getView().findViewById(R.id.button_getCaptcha).isEnabled());
		idleFor(1000);
		assertTrue(findText(page().getView(), "重新获取(59)") != null);
		String captcha = server.lastCaptcha("13900000009");
		// Appending a digit makes the captcha wrong, so the server's check can be seen refusing it
		// later.
		type(R.id.edit_captcha, captcha + "0");
		type(R.id.edit_password, "12345");
		type(R.id.edit_confirmPassword, "12345");
		page().getView().findViewById(R.id.button_register).performClick();
		// The 6 to 15 length rule is checked on the page, so a five-character password gets its
		// toast at once, before the captcha is sent.
		assertEquals("密码长度为6-15位", ShadowToast.getTextOfLatestToast());
		type(R.id.edit_password, "123456");
		type(R.id.edit_confirmPassword, "123456");
		page().getView().findViewById(R.id.button_register).performClick();
		// With a valid password, the wrong captcha now reaches the server and is refused.
		waitForToast("验证码错误");
		type(R.id.edit_captcha, captcha);
		page().getView().findViewById(R.id.button_register).performClick();
		waitForPage(MineCentral_PageFragment.class);
		assertTrue(MemberUtils.isLogin(host));
		assertFalse(MemberUtils.getMemBerId(host).isEmpty());
		assertPushLoginSentToTheAppOnly();
		// After registering, the member centre shows the new user name.
		waitForText(page().getView(), "新会员");
	}

	/** On a forget-password page: an unregistered phone is refused, then the phone's password is reset. */
	void resetPassword(String phone, String password) throws Exception {
		// This number is not registered, which gives the refusal toast before the real phone is
		// used.
		type(R.id.edit_forget_phone, "13900000008");
		clickText(page().getView(), "获取验证码");
		waitForToast("该手机号未注册");
		type(R.id.edit_forget_phone, phone);
		clickText(page().getView(), "获取验证码");
		// Only the countdown prefix is awaited, not a particular second.
		waitForText(page().getView(), "重新获取(");
		type(R.id.edit_forget_phone_sms, server.lastCaptcha(phone));
		type(R.id.edit_forget_password, password);
		type(R.id.edit_forget_repassword, password);
		clickText(page().getView(), "重置密码");
		// A successful reset goes back to the login page with its toast.
		waitForPage(MemberLoginFragment.class);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgetPasswordSetsTheNewPassword() throws Exception {
		openLoginFromMineTab();
		clickText(page().getView(), "忘记密码？");
		waitForPage(MemberForgetPassFragment.class);
		resetPassword("13800000001", "654321");
		// the second page is opened by nothing in the app: pushed as the login page would push the first
		((AppsRootFragment) page()).pushNext(new MemberForgetPassSecFragment(), true);
		waitForPage(MemberForgetPassSecFragment.class);
		// The second page resets another phone, this time with a letter password.
		resetPassword("13800000003", "abcdef");
		login("13800000001", "123456");
		// The first phone's old password no longer works.
		waitForToast("登录失败");
		login("13800000003", "abcdef");
		waitForPage(MineCentral_PageFragment.class);
		clickText(page().getView(), "退出登录");
		clickText(page().getView(), "登录 / 注册");
		waitForPage(MemberLoginFragment.class);
		// The first phone's new password works after logging out.
		login("13800000001", "654321");
		waitForPage(MineCentral_PageFragment.class);
	}

	@Test
	public void changePasswordFromTheMemberCentre() throws Exception {
		openLoginFromMineTab();
		login("13800000001", "123456");
		waitForPage(MineCentral_PageFragment.class);
		clickText(page().getView(), "修改密码");
		waitForPage(Mine_ChangePasswordFixFragment.class);
		type(R.id.mine_changepassword_old, "000000");
		type(R.id.mine_changepassword_new, "654321");
		type(R.id.mine_changepassword_confirm, "654320");
		clickText(page().getView(), "确认修改");
		// A mismatched confirmation is caught on the page, so its toast is read at once.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(R.id.mine_changepassword_confirm, "654321");
		clickText(page().getView(), "确认修改");
		// A wrong old password reaches the server and is refused there.
		waitForToast("原密码错误");
		type(R.id.mine_changepassword_old, "123456");
		clickText(page().getView(), "确认修改");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
				// The success message comes in an AlertDialog; String.valueOf turns a missing
				// message into "null" instead of throwing.
				return done != null && "密码修改成功".equals(String.valueOf(shadowOf(done).getMessage()));
			}
		});
		// Confirming the success dialog returns to the member centre.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForPage(MineCentral_PageFragment.class);
		clickText(page().getView(), "退出登录");
		clickText(page().getView(), "登录 / 注册");
		waitForPage(MemberLoginFragment.class);
		login("13800000001", "654321");
		waitForPage(MineCentral_PageFragment.class);
	}
}
