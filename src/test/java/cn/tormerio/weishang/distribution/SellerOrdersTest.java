/*
 * Checks the orders page as a distributor sees it. After logging in on the distribution tab and
 * opening 订单管理 from the dashboard grid, the first test reads the order rows, opens one order's
 * detail and then its flow, and adds a flow step on the server so that a pull refresh moves the
 * rows down. The second test keeps the server's store object locked while the detail opens,
 * cancels the loading dialog and taps the header early. The third makes a new distributor through
 * the apply form and expects the empty view on its orders page.
 */
package cn.tormerio.weishang.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.member.MemberLoginFragment;
import cn.tormerio.weishang.base.order.OrderManageDetailFragment;
import cn.tormerio.weishang.base.order.OrderManageFlowFragment;
import cn.tormerio.weishang.base.order.OrderManageFragment;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1;
import cn.tormerio.weishang.home_page.Mine_Apply_DistributeFragment;
import cn.tormerio.weishang.home_page.Mine_IsApplyDistributeFragment;

import cn.tormerio.stub.server.ShopServer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 订单管理 from the distribution dashboard: the orders placed in the distributor's shop, their detail and flow. */
public class SellerOrdersTest extends AppTestBase {

	/**
	 * Logs in the same way as DistributionTest's helper does; callers wait for the page the login
	 * leads to.
	 */
	private void logInOnTheDistributionTab(String phone) throws Exception {
		launch();
		host.findViewById(R.id.llo_tabMainShow).performClick();
		idle();
		waitForPage(MemberLoginFragment.class);
		ViewGroup phoneBox = (ViewGroup) page().getView().findViewById(R.id.phone_input_container);
		((EditText) phoneBox.getChildAt(phoneBox.getChildCount() - 1)).setText(phone);
		((EditText) page().getView().findViewById(R.id.passwordEdit)).setText("123456");
		page().getView().findViewById(R.id.loginButton).performClick();
	}

	private void openOrders(String shopName) throws Exception {
		waitForPage(Home_PageMainShowFragment_layout1.class);
		// The shop name shows that the dashboard data has loaded before the grid is used.
		waitForText(page().getView(), shopName);
		clickItem(page().getView(), "订单管理");
		waitForPage(OrderManageFragment.class);
	}

	/**
	 * Climbs from the matching text to the AdapterView's direct child, the row view that
	 * getPositionForView can place.
	 */
	private View row(String text) {
		View view = findText(page().getView(), text);
		assertTrue("no row shows " + text, view != null);
		while (!(view.getParent() instanceof AdapterView))
			view = (View) view.getParent();
		return view;
	}

	/**
	 * Reads a text inside the given row or page, unlike AppTestBase.text, which reads only the
	 * current page.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void theShopsOrdersShowAndOpenTheirDetailAndFlow() throws Exception {
		logInOnTheDistributionTab("13800000002");
		openOrders("分销商小李的微店");
		waitForText(page().getView(), "高清行车记录仪");
		ListView list = (ListView) page().getView().findViewById(R.id.list_page_list);
		// The 四季通用汽车座套 order must be the second row; position 0 is the first.
		assertEquals(1, list.getPositionForView(row("四季通用汽车座套")));
		View done = row("高清行车记录仪");
		// The finished order's row must show 4 items and a total of ¥1316.00.
		assertEquals("共4件商品", text(done, R.id.good_count));
		assertEquals("¥1316.00", text(done, R.id.total_money));
		assertEquals("已完成", text(done, R.id.order_item_status_text));
		assertEquals("已发货", text(row("四季通用汽车座套"), R.id.order_item_status_text));

		clickItem(page().getView(), "高清行车记录仪");
		waitForPage(OrderManageDetailFragment.class);
		View detail = page().getView();
		waitForText(detail, "八一大道100号");
		// one product: no button (nor its word) to show all products
		assertEquals(View.GONE, ((View) detail.findViewById(R.id.expand_image).getParent()).getVisibility());
		assertEquals("王五", text(detail, R.id.order_order_contact_text));
		assertEquals("¥1316.00", text(detail, R.id.pay_text));
		assertTrue(findText(detail, "高清行车记录仪") != null);
		// Tapping the payment header of the detail opens the order's flow page.
		detail.findViewById(R.id.pay_layout).performClick();
		waitForPage(OrderManageFlowFragment.class);
		waitForText(page().getView(), "交易完成");
		final ListView flow = (ListView) page().getView().findViewById(R.id.order_refresh_listview);
		// 交易完成 sits at position 1, above 卖家已发货 at 2.
		assertEquals(1, flow.getPositionForView(findText(flow, "交易完成")));
		assertEquals(2, flow.getPositionForView(findText(flow, "卖家已发货")));

		// The new step goes to the order number shown on the detail page, and the assertion
		// requires addFlow to report success.
		assertTrue(server.addFlow(text(detail, R.id.order_manage_order_no_text), null));// a step without remark
		// pullToRefresh does not idle the looper, so it is the wait below that runs the refresh
		// and handles its answer.
		pullToRefresh(flow);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The added step pushes 交易完成 from position 1 to 2. The text is looked up again on
				// each try, because the list rebuilds its rows.
				return findText(flow, "交易完成") != null && flow.getPositionForView(findText(flow, "交易完成")) == 2;
			}
		});
	}

	@Test
	public void theStatusHeaderTappedBeforeTheDetailHasComeDoesNothing() throws Exception {
		logInOnTheDistributionTab("13800000002");
		openOrders("分销商小李的微店");
		waitForText(page().getView(), "高清行车记录仪");
		// getDeclaredField with setAccessible reads the store field even though it is not public.
		Field store = ShopServer.class.getDeclaredField("store");
		store.setAccessible(true);
		// Everything up to the closing brace runs while this thread holds the store object's
		// monitor.
		synchronized (store.get(server)) {// a slow server: it answers only once the user has cancelled the loading and tapped
			clickItem(page().getView(), "高清行车记录仪");
			waitForPage(OrderManageDetailFragment.class);
			// Cancelling the loading dialog lets the page take taps before its detail has come.
			dialog().cancel();
			// This tap on the header, made while no detail is loaded, must not open the flow page.
			page().getView().findViewById(R.id.pay_layout).performClick();
			idle();
		}
		// Once the lock is released the detail arrives, and the page is still the detail page,
		// which proves the early tap opened nothing.
		waitForText(page().getView(), "八一大道100号");
		assertTrue(page() instanceof OrderManageDetailFragment);
	}

	@Test
	public void aShopWithoutOrdersShowsTheEmptyView() throws Exception {
		logInOnTheDistributionTab("13800000003");
		waitForPage(Mine_IsApplyDistributeFragment.class);
		clickText(page().getView(), "申请分销");
		waitForPage(Mine_Apply_DistributeFragment.class);
		final View form = page().getView();
		form.findViewById(R.id.public_verifyphone_textview10).performClick();
		((EditText) form.findViewById(R.id.public_verifyphone_textview9)).setText("王五");
		// the SMS code is there only once the server has taken the request
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each try clears the toasts, types the latest code and submits. A toast means the
				// code was refused or missing, so the wait repeats until a submit raises none.
				ShadowToast.reset();
				((EditText) form.findViewById(R.id.mine_applydistribute_one_edittext2)).setText(server.lastCaptcha("13800000003"));
				form.findViewById(R.id.mine_applydistribute_one_layout2).performClick();
				return ShadowToast.shownToastCount() == 0;
			}
		});
		// The new distributor's shop is named after the name typed into the form.
		openOrders("王五的微店");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A shop with no orders makes the list's empty view visible once the server's
				// answer arrives.
				return page().getView().findViewById(R.id.list_page_empty).getVisibility() == View.VISIBLE;
			}
		});
	}
}
