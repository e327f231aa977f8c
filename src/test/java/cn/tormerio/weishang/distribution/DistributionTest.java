/*
 * Runs the distribution tab from a fresh launch. A member logs in through the tab's own login
 * page, and the phone used decides what comes next: the apply flow or the dashboard. The tests
 * then walk the dashboard's grid, the data statistics, the brokerage pages with their withdrawal
 * checks, a withdrawal password set through direct server calls, and the promotion QR code, which
 * is decoded with ZXing and compared to the shop link. The helpers have to be called in order:
 * openTabAs before any page is read, and withdrawToTheCard only once the brokerage page is on top.
 */
package cn.tormerio.weishang.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.distribution_page.DistriBution_BrokerageDetailFragment;
import cn.tormerio.base.distribution_page.DistriBution_BrokerageDrawMoneyFragment;
import cn.tormerio.base.distribution_page.DistriBution_BrokerageFragment;
import cn.tormerio.base.distribution_page.DistriBution_BrokerageGetMoneyDetailFragment;
import cn.tormerio.base.distribution_page.DistriBution_BrokerageSaleDetailFragment;
import cn.tormerio.base.distribution_page.DistriBution_ShopReplaceFragment;
import cn.tormerio.base.distribution_page.DistriBution_ShoppingFragment;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.customer_manage.CustomerManageFragment;
import cn.tormerio.weishang.base.extension.QRcode_fragment;
import cn.tormerio.weishang.base.member.MemberLoginFragment;
import cn.tormerio.weishang.base.order.OrderManageFragment;
import cn.tormerio.weishang.datastatistics.DataStatisticsFragment;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1;
import cn.tormerio.weishang.home_page.Mine_Apply_DistributeFragment;
import cn.tormerio.weishang.home_page.Mine_IsApplyDistributeFragment;

import java.net.URL;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** Tab 2 (分销) from the launcher: applying, the dashboard and its pages. */
public class DistributionTest extends AppTestBase {

	/** Opens tab 2, which shows the login page, and logs the member in. */
	private void openTabAs(String phone) throws Exception {
		// AppTestBase restarts the servers before each test, so each test launches its own app.
		launch();
		// A fresh launch has no member logged in, so the distribution tab first shows the login
		// page.
		host.findViewById(R.id.llo_tabMainShow).performClick();
		idle();
		waitForPage(MemberLoginFragment.class);
		// The phone EditText is taken as the container's last child rather than by id;
		// loginFromMemberCentre takes child 0 of the same container on the other login page.
		ViewGroup phoneBox = (ViewGroup) page().getView().findViewById(R.id.phone_input_container);
		((EditText) phoneBox.getChildAt(phoneBox.getChildCount() - 1)).setText(phone);
		((EditText) page().getView().findViewById(R.id.passwordEdit)).setText("123456");
		// There is no wait here, because the page the login leads to depends on the member; each
		// caller waits for its own page.
		page().getView().findViewById(R.id.loginButton).performClick();
	}

	/**
	 * Logs in as the member whose login leads to the dashboard.
	 */
	private void openDashboard() throws Exception {
		openTabAs("13800000002");
		waitForPage(Home_PageMainShowFragment_layout1.class);
		// Waiting for the order count makes sure the dashboard's figures have arrived before a
		// test reads them.
		waitForText(page().getView(), "订单 2");
	}

	private String tabLabel() {
		// The label is read with its line break: 申请\n分销 before the member applies, 分销\n管理 for a
		// distributor.
		return ((TextView) host.findViewById(R.id.tv_tabLabel3)).getText().toString();
	}

	private void back(Class<?> to) throws Exception {
		// Back is sent to the current tab's activity rather than to the host, then the test waits
		// until the given page is on top.
		tab().onBackPressed();
		waitForPage(to);
	}

	private void waitForDialog() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// dialog() returns the latest dialog of any kind, and only an AlertDialog counts,
				// so a loading dialog shown meanwhile does not end the wait.
				return dialog() instanceof AlertDialog && dialog().isShowing();
			}
		});
	}

	private String dialogMessage() {
		// android.R.id.message is the platform id of an AlertDialog's message text.
		return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
	}

	/** Calls a server action as another client of the shop would. */
	private void get(String action) throws Exception {
		// Bypasses the app and calls the server replacement's /EPlus path directly; the body is
		// read in full and thrown away.
		new URL(server.getAddress() + "/EPlus/" + action).openStream().readAllBytes();
	}

	/**
	 * Unlike pullToRefresh in AppTestBase, this drags at fixed coordinates from y 5 to 400 in
	 * three events, then idles once after the release.
	 */
	private void pullDown(View view) {
		long now = SystemClock.uptimeMillis();
		int[] ys = { 5, 200, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 20, ys[i], 0));
		idle();
	}

	/** From 我的佣金 to 提现: 100 to no card is refused, then the card is picked from the dialog. */
	private View withdrawToTheCard() throws Exception {
		// The brokerage page must show the 131.60 balance before its withdraw entry is tapped,
		// because the amount limits checked later are measured against it.
		waitForText(page().getView(), "￥131.60");
		page().getView().findViewById(R.id.ll_drawMoneyDetail).performClick();
		waitForPage(DistriBution_BrokerageDrawMoneyFragment.class);
		View view = page().getView();
		((EditText) view.findViewById(R.id.et_drawMoneyDetailNumber)).setText("100");
		view.findViewById(R.id.tv_drawMoneyDetailSurePay).performClick();
		assertEquals("请选择转入账号！", ShadowToast.getTextOfLatestToast());
		assertTrue(view.findViewById(R.id.ll_drawMoneyDetailSelectBank).isShown());
		view.findViewById(R.id.ll_drawMoneyDetailSelectBank).performClick();
		// The dialog's card list is loaded from the server, so the test waits for the card number
		// to appear before clicking it.
		waitForText(dialog().getWindow().getDecorView(), "6222020200112233445");
		clickItem(dialog().getWindow().getDecorView(), "6222020200112233445");
		// The picked card's number now shows on the withdraw page. The view is returned so that
		// callers type into the same fields.
		assertEquals("6222020200112233445", text(R.id.tv_drawMoneyDetailBankAccount));
		return view;
	}

	@Test
	public void memberAppliesWithTheCaptchaAndBecomesADistributor() throws Exception {
		// This member is not yet a distributor, so the tab shows the apply prompt and still
		// carries the apply label.
		openTabAs("13800000003");
		waitForPage(Mine_IsApplyDistributeFragment.class);
		assertEquals("申请\n分销", tabLabel());
		clickText(page().getView(), "申请分销");
		waitForPage(Mine_Apply_DistributeFragment.class);
		waitForText(page().getView(), "分销商推广商品获得佣金");
		// The apply form comes filled in with the phone of the logged-in member.
		assertEquals("13800000003", text(R.id.public_verifyphone_textview6));
		clickText(page().getView(), "获取验证码");
		final View view = page().getView();
		((EditText) view.findViewById(R.id.public_verifyphone_textview9)).setText("王五");
		// 错的验证码被服务器拒绝；短信里的验证码才通过
		EditText code = (EditText) view.findViewById(R.id.mine_applydistribute_one_edittext2);
		code.setText("000000x");
		view.findViewById(R.id.mine_applydistribute_one_layout2).performClick();
		// The refusal toast comes with the server's answer, so it is waited for rather than read
		// at once.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// lastCaptcha reads the code the server replacement last issued for this phone.
		code.setText(server.lastCaptcha("13800000003"));
		view.findViewById(R.id.mine_applydistribute_one_layout2).performClick();
		waitForPage(Home_PageMainShowFragment_layout1.class);
		// Becoming a distributor starts the push client login, whose broadcast must stay inside
		// the app.
		assertPushLoginSentToTheAppOnly();
		waitForText(page().getView(), "王五的微店");
		// Once the member is a distributor, the tab label switches to the manage label.
		assertEquals("分销\n管理", tabLabel());
	}

	@Test
	public void memberWithoutABoughtProductIsToldToBuyFirst() throws Exception {
		// This member has bought nothing, so the refusal comes as an alert and the page stays on
		// the apply prompt.
		openTabAs("13800000001");
		waitForPage(Mine_IsApplyDistributeFragment.class);
		clickText(page().getView(), "申请分销");
		waitForDialog();
		assertEquals("需要购买商品才能成为分销商！", dialogMessage());
		assertTrue(page() instanceof Mine_IsApplyDistributeFragment);
	}

	@Test
	public void dashboardShowsTheBranchItsGridOpensEachPageAndPullingReloads() throws Exception {
		openDashboard();
		assertEquals("分销商小李的微店", text(R.id.mainshow_branch_name));
		assertEquals("分销\n管理", tabLabel());
		// The grid titles and the pages they open, in grid order. 下级分销 leaves the dashboard itself
		// on top, so no back is taken for index 5.
		String[] titles = { "分销商城", "我的佣金", "我的店铺", "客户管理", "订单管理", "下级分销", "数据统计", "我要推广" };
		Class<?>[] pages = { DistriBution_ShoppingFragment.class, DistriBution_BrokerageFragment.class, DistriBution_ShopReplaceFragment.class,
				CustomerManageFragment.class, OrderManageFragment.class, Home_PageMainShowFragment_layout1.class, DataStatisticsFragment.class,
				QRcode_fragment.class };
		GridView grid = (GridView) page().getView().findViewById(R.id.mainshow_menu_grid);
		// The grid must hold exactly these eight items, so an added or missing item fails before
		// any click.
		assertEquals(titles.length, grid.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			clickItem(page().getView(), titles[i]);
			waitForPage(pages[i]);
			if (i != 5)
				back(Home_PageMainShowFragment_layout1.class);
		}
		// The ideographic space after the count keeps a value such as 10 from matching 1. The
		// count is 1 after the first load and must reach 2 after the pull, which shows the pull
		// reloaded the figures.
		assertTrue(text(R.id.mainshow_branch_figures).startsWith("访问量 1　"));
		pullDown(page().getView().findViewById(R.id.mainshow_refresh));
		waitForText(page().getView(), "访问量 2　");
	}

	@Test
	public void dataStatisticsFollowTheShopOrdersOfTheChosenWindow() throws Exception {
		openDashboard();
		clickItem(page().getView(), "数据统计");
		waitForPage(DataStatisticsFragment.class);
		// Waiting for the week's total makes sure the statistics answer has arrived; 本周 is the
		// window shown first.
		waitForText(page().getView(), "￥1444.00");
		assertEquals("本周", text(R.id.tv_filter_period));
		assertEquals("2", text(R.id.sum_of_all_orders));
		assertEquals("1", text(R.id.register_user));
		page().getView().findViewById(R.id.iv_filter).performClick();
		// The filter opens a popup, and its one-day item reloads the figures for that window: one
		// order of ¥128.00.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_1days).performClick();
		waitForText(page().getView(), "￥128.00");
		assertEquals("最近1天", text(R.id.tv_filter_period));
		assertEquals("1", text(R.id.sum_of_all_orders));
		assertEquals("￥128.00", text(R.id.total_money));
	}

	@Test
	public void brokerageShowsTheCommissionItsDetailsAndWithdrawsToAPickedCard() throws Exception {
		openDashboard();
		clickItem(page().getView(), "我的佣金");
		waitForPage(DistriBution_BrokerageFragment.class);
		waitForText(page().getView(), "￥131.60");
		assertEquals("￥12.80", text(R.id.tv_estimateEarningsView));
		page().getView().findViewById(R.id.rl_saleDetail).performClick();
		waitForPage(DistriBution_BrokerageSaleDetailFragment.class);
		// The sale detail must show the ¥1316.00 sale together with the ¥12.80 estimate shown on
		// the brokerage page.
		waitForText(page().getView(), "￥1316.00");
		assertTrue(findText(page().getView(), "￥12.80") != null);
		back(DistriBution_BrokerageFragment.class);
		page().getView().findViewById(R.id.rl_cashDetail).performClick();
		waitForPage(DistriBution_BrokerageDetailFragment.class);
		waitForText(page().getView(), "￥128.00");
		back(DistriBution_BrokerageFragment.class);
		View view = withdrawToTheCard();
		EditText amount = (EditText) view.findViewById(R.id.et_drawMoneyDetailNumber);
		// The amount field rewrites what is typed: a leading zero is dropped (050 becomes 50) and
		// decimals are cut to two places (12.345 becomes 12.34).
		amount.setText("050");
		assertEquals("50", amount.getText().toString());
		amount.setText("12.345");
		assertEquals("12.34", amount.getText().toString());
		// Each pair is an amount and the toast it must raise: under 100, over 20000, and one cent
		// over the 131.60 balance.
		String[][] refused = { { "99", "提现金额不能少于100！" }, { "20001", "提现金额不能超过20000！" }, { "131.61", "提现金额不能超过可提现金额！" } };
		for (String[] r : refused) {
			amount.setText(r[0]);
			view.findViewById(R.id.tv_drawMoneyDetailSurePay).performClick();
			assertEquals(r[1], ShadowToast.getTextOfLatestToast());
		}
		amount.setText("100");
		view.findViewById(R.id.tv_drawMoneyDetailSurePay).performClick();
		waitForDialog();
		assertEquals("提现成功！", dialogMessage());
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForPage(DistriBution_BrokerageFragment.class);
		// The balance is 131.60 − 100 = 31.60, and 100.00 is shown as withdrawn.
		waitForText(page().getView(), "￥31.60");
		assertEquals("￥100.00", text(R.id.tv_getMoneyView));
		page().getView().findViewById(R.id.ll_getMoneyDetail).performClick();
		waitForPage(DistriBution_BrokerageGetMoneyDetailFragment.class);
		// The new withdrawal is listed as 申请中 with its amount of ¥100.00.
		waitForText(page().getView(), "申请中");
		assertTrue(findText(page().getView(), "￥100.00") != null);
	}

	@Test
	public void withdrawalWithAPasswordSetNeedsThatPassword() throws Exception {
		openDashboard();
		get("member_getSMSCaptcha.action?flag=3&phoneNumber=13800000002");
		get("branch_setReflectPassword.action?password=654321&memberId=" + MemberUtils.getMemBerId(host) + "&captcha=" + server.lastCaptcha("13800000002"));
		// The dashboard is reloaded before the brokerage is opened, and the visit count reaching 2
		// marks that the reload has finished.
		pullDown(page().getView().findViewById(R.id.mainshow_refresh));
		waitForText(page().getView(), "访问量 2　");
		clickItem(page().getView(), "我的佣金");
		waitForPage(DistriBution_BrokerageFragment.class);
		View view = withdrawToTheCard();
		EditText password = (EditText) view.findViewById(R.id.et_drawMoneyDetailPassword);
		// With a password set, the withdraw page also shows the password field.
		assertTrue(password.isShown());
		// Empty and five-digit passwords must each be refused by their own toast.
		String[][] refused = { { "", "请输入提现密码！" }, { "65432", "提现密码不能少于6位！" } };
		for (String[] r : refused) {
			password.setText(r[0]);
			view.findViewById(R.id.tv_drawMoneyDetailSurePay).performClick();
			assertEquals(r[1], ShadowToast.getTextOfLatestToast());
		}
		// Six digits that differ from the password set above: the refusal comes as an alert, which
		// is dismissed before the right password is tried.
		password.setText("123456");
		view.findViewById(R.id.tv_drawMoneyDetailSurePay).performClick();
		waitForDialog();
		assertEquals("提现密码错误", dialogMessage());
		dialog().dismiss();
		password.setText("654321");
		view.findViewById(R.id.tv_drawMoneyDetailSurePay).performClick();
		waitForDialog();
		assertEquals("提现成功！", dialogMessage());
	}

	@Test
	public void promotionShowsTheShopLinkAsAQRCode() throws Exception {
		openDashboard();
		clickItem(page().getView(), "我要推广");
		waitForPage(QRcode_fragment.class);
		// The QR image is read back into an ARGB pixel array, because ZXing's RGBLuminanceSource
		// takes pixels rather than an Android Bitmap.
		Bitmap code = ((BitmapDrawable) ((ImageView) page().getView().findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
		// PURE_BARCODE tells the reader the image holds only the code, with no surrounding picture
		// to search.
		String link = new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		// The decoded link must be the server replacement's shop page for this member's branch id,
		// and the same text must show under the code.
		assertEquals(server.getAddress() + "/EPlus/shop.html?branchInfoId=" + MemberUtils.getBrandInfoId(host), link);
		assertEquals(link, text(R.id.qrcode_link));
	}
}
