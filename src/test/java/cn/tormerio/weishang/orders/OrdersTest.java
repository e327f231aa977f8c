/*
 * Tests the customer's order pages, opened from the member centre: lists by status with paging and
 * search, the detail page with its flow and express pages, cancelling, paying, confirming receipt,
 * refunds, and the help centre. Tests seed orders straight on the test server with placeOrder and
 * change them with server.payOrder and addFlow, then log in and open the list. waitForRows counts
 * the order ListView's entries minus its header and footer. answer waits for a showing dialog with
 * the given message and then taps a button of it.
 */
package cn.tormerio.weishang.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.set.NewMemberHelpDetailFragment;
import cn.tormerio.weishang.base.set.NewMemberHelpFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_ApplyRefundFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_MyOrderFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_OrderManageDetailFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_OrderManageFlowFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_OrderManageQueryWebViewFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_SureRefundFragment;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Tab 5, 我的订单 of the customer 王五 (a shipped and a finished order seeded): lists by status, detail, cancel, pay, receipt, refund; help. */
@Config(qualifiers = "h1200dp")
public class OrdersTest extends AppTestBase {

	@Test
	public void ordersByStatusArePagedSearchedAndOpenTheirDetailFlowAndExpress() throws Exception {
		placeOrder("102", 1);
		String first = placeOrder("103", 1);
		// Eleven orders are placed, so the first list shows 10 rows and scrolling near its end
		// brings one more.
		for (int i = 0; i < 9; i++)
			placeOrder("103", 1);
		View list = openMyOrders();
		waitForRows(list, 10);
		ListView rows = (ListView) list.findViewById(R.id.order_refresh_listview);
		// Selecting the second-to-last entry, just before the footer, scrolls to the end of the
		// list.
		rows.setSelection(rows.getCount() - 2);
		waitForRows(list, 11);
		clickText(list, "待发货");
		// The waiting-shipment tab holds only the seeded shipped order.
		waitForRows(list, 1);
		clickItem(list, "四季通用汽车座套");
		waitForPage(Mine_OrderManageDetailFragment.class);
		View detail = page().getView();
		waitForText(detail, "江西省南昌市东湖区八一大道100号");
		// The order number is read from the detail page so that later steps can address this order
		// on the server and in searches.
		String orderNO = String.valueOf(((TextView) detail.findViewById(R.id.order_manage_order_no_text)).getText());
		for (String text : new String[] { "已发货", "四季通用汽车座套", "王五", "¥128.00", "顺丰速运" })
			assertNotNull(text, findText(detail, text));
		assertTrue(server.addFlow(orderNO, null)); // a step without remark
		clickText(detail, "订单状态");
		waitForPage(Mine_OrderManageFlowFragment.class);
		waitForText(page().getView(), "卖家已发货");
		assertNotNull(findText(page().getView(), "订单已提交，等待买家付款"));
		tab().onBackPressed();
		waitForPage(Mine_OrderManageDetailFragment.class);
		clickText(page().getView(), "查看物流");
		waitForPage(Mine_OrderManageQueryWebViewFragment.class);
		// The express page loads a URL that ends in SF followed by the order number.
		assertTrue(shadowOf((WebView) page().getView().findViewById(R.id.webView)).getLastLoadedUrl().endsWith("SF" + orderNO));
		tab().onBackPressed();
		// Two backs: from the express page to the detail, then from the detail to the list.
		tab().onBackPressed();
		waitForPage(Mine_MyOrderFragment.class);
		list = page().getView();
		clickText(list, "已完成");
		waitForText(list, "高清行车记录仪");
		clickText(list, "已取消");
		waitForText(list, "暂无订单");
		clickText(list, "待付款");
		waitForRows(list, 10);
		search(list, "方向盘");
		waitForRows(list, 1);
		assertNotNull(findText(list, "真皮方向盘套"));
		// Searching by an order number finds exactly that order's row.
		search(list, first);
		waitForText(list, "原厂雨刮器");
		waitForRows(list, 1);
		search(list, orderNO);
		// Searching the shipped order's number on this tab finds nothing.
		waitForText(list, "没有找到相关订单");
	}

	@Test
	public void waitingOrderIsCancelledAfterTheConfirmAndPayEndsNotPaid() throws Exception {
		String whole = placeOrder("103", 20); // the model's whole stock: the order's own share must not fail the pay's stock check
		placeOrder("101", 1);
		View list = openMyOrders();
		waitForRows(list, 2);
		// The left button of a waiting order cancels it after a confirm.
		button(list, "四季通用汽车座套", R.id.myorder_item_left).performClick();
		answer("是否取消订单", "确定");
		waitForRows(list, 1);
		button(list, "原厂雨刮器", R.id.myorder_item_right).performClick();
		// The row's right button opens the payment choice, and the second choice is picked.
		answer("微信", "支付宝");
		clickItem(list, "原厂雨刮器");
		waitForPage(Mine_OrderManageDetailFragment.class);
		waitForText(page().getView(), "待付款");
		clickText(page().getView(), "立即付款");
		answer("微信", "支付宝");
		// Paying fails here; after the failure dialog the detail page still shows the order as
		// waiting.
		answer("支付失败", "确定");
		idleFor(600);
		waitForText(page().getView(), "待付款");
		assertTrue(server.payOrder(whole)); // paid meanwhile, from elsewhere: the list's pay now finds the order no longer waiting
		tab().onBackPressed();
		waitForPage(Mine_MyOrderFragment.class);
		list = page().getView();
		button(list, "原厂雨刮器", R.id.myorder_item_right).performClick();
		// The message names the order that was paid meanwhile.
		answer(whole + ",订单已失效", "确定");
		clickText(list, "已取消");
		waitForText(list, "四季通用汽车座套");
		// The cancelled order shows its status in the status view of its row.
		assertEquals("已取消", String.valueOf(((TextView) button(list, "四季通用汽车座套", R.id.myorder_item_status)).getText()));
	}

	@Test
	public void confirmedReceiptMovesTheOrderToFinishedWithAFlowEntry() throws Exception {
		// One order is placed and paid at once, so the waiting-shipment tab holds it beside the
		// seeded shipped order.
		assertTrue(server.payOrder(placeOrder("103", 1)));
		View list = openMyOrders();
		clickText(list, "待发货");
		waitForRows(list, 2);
		button(list, "原厂雨刮器", R.id.myorder_item_right).performClick();
		answer("是否确认收货", "确定");
		// Confirming receipt from the list moves that order out of the tab.
		waitForRows(list, 1);
		clickItem(list, "四季通用汽车座套");
		waitForPage(Mine_OrderManageDetailFragment.class);
		View detail = page().getView();
		waitForText(detail, "确认收货");
		clickText(detail, "确认收货");
		answer("是否确认收货", "确定");
		answer("确认收货成功", "确定");
		idleFor(600);
		// After the success dialog, the detail page turns to finished and loses its confirm
		// button.
		waitForText(detail, "已完成");
		assertNull(findText(detail, "确认收货"));
		clickText(detail, "订单状态");
		waitForPage(Mine_OrderManageFlowFragment.class);
		waitForText(page().getView(), "买家已确认收货，交易完成");
		tab().onBackPressed();
		tab().onBackPressed();
		waitForPage(Mine_MyOrderFragment.class);
		list = page().getView();
		clickText(list, "已完成");
		// Both received orders join the seeded finished one, making three rows.
		waitForRows(list, 3);
	}

	@Test
	public void refundIsAppliedWithinTheOrderMoneyThenTheGoodsAreReturned() throws Exception {
		View list = openMyOrders();
		clickText(list, "已完成");
		waitForRows(list, 1);
		clickText(list, "申请退款");
		waitForPage(Mine_ApplyRefundFragment.class);
		View form = page().getView();
		EditText amount = (EditText) form.findViewById(R.id.apply_refund_amount);
		// The amount starts at the whole order money, 1316.00; 1316.01 is one cent over it and is
		// refused.
		assertEquals("1316.00", amount.getText().toString());
		form.findViewById(R.id.apply_refund_submit).performClick();
		// Submitting without a reason is refused first, on the page.
		assertEquals("请输入退款原因", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.apply_refund_reason)).setText("不想要了");
		amount.setText("1316.01");
		form.findViewById(R.id.apply_refund_submit).performClick();
		assertEquals("退款金额不能大于订单金额", ShadowToast.getTextOfLatestToast());
		amount.setText("100");
		form.findViewById(R.id.apply_refund_submit).performClick();
		waitForPage(Mine_MyOrderFragment.class);
		list = page().getView();
		waitForText(list, "退款中");
		clickText(list, "确认退货");
		waitForPage(Mine_SureRefundFragment.class);
		View sure = page().getView();
		// The return address is awaited before the form is filled.
		waitForText(sure, "南昌市红谷滩新区丰和大道1号");
		((EditText) sure.findViewById(R.id.refundReason)).setText("屏幕坏了");
		((EditText) sure.findViewById(R.id.refundAmount)).setText("1");
		sure.findViewById(R.id.submit).performClick();
		answer("是否确认退货", "确定");
		waitForPage(Mine_MyOrderFragment.class);
		list = page().getView();
		waitForText(list, "已退货");
		clickItem(list, "高清行车记录仪");
		waitForPage(Mine_OrderManageDetailFragment.class);
		waitForText(page().getView(), "已完成");
		clickText(page().getView(), "订单状态");
		waitForPage(Mine_OrderManageFlowFragment.class);
		// The flow lists both steps: the return with its quantity and reason, and the refund
		// request with its amount shown to two decimals.
		waitForText(page().getView(), "买家已确认退货（1件）：屏幕坏了");
		assertNotNull(findText(page().getView(), "买家申请退货，退款金额 ¥100.00，原因：不想要了"));
	}

	@Test
	public void helpCentreListsTheServersHelpAndOpensOne() throws Exception {
		login();
		clickText(page().getView(), "帮助中心");
		waitForPage(NewMemberHelpFragment.class);
		waitForText(page().getView(), "如何下单？");
		assertNotNull(findText(page().getView(), "如何成为分销商？"));
		clickItem(page().getView(), "佣金何时可以提现？");
		waitForPage(NewMemberHelpDetailFragment.class);
		waitForText(page().getView(), "订单确认收货后佣金计入可提现金额，满100元即可申请提现。");
	}

	/** Logs in as 王五 through the member centre's login page. */
	private void login() throws Exception {
		launch();
		loginFromMemberCentre("13800000003");
	}

	/** The order list's root view, opened from the member centre. */
	private View openMyOrders() throws Exception {
		login();
		clickText(page().getView(), "我的订单");
		waitForPage(Mine_MyOrderFragment.class);
		return page().getView();
	}

	/** Places a waiting-payment order for 王五 with the shop's order action (checking out is ShopCarTest's job); its number. */
	private String placeOrder(String productId, int amount) throws Exception {
		// The query carries product, amount, phone, region ids, and the URL-encoded contact and
		// address.
		String form = "productIds=" + productId + "&amounts=" + amount + "&mobilePhone=13800000003&provinceId=36&cityId=3601&areaId=360102"
				+ "&contactPerson=" + URLEncoder.encode("王五", "UTF-8") + "&address=" + URLEncoder.encode("八一大道100号", "UTF-8");
		InputStream in = new URL(server.getAddress() + "/EPlus/appOrder_submitAppOrder.action?" + form).openStream();
		// The reply's orderNO array holds the new order's number, and its first entry is returned.
		return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("orderNO").getString(0);
	}

	private static void search(View list, String key) {
		((EditText) list.findViewById(R.id.order_search_input)).setText(key);
		list.findViewById(R.id.order_search_button).performClick();
	}

	/** A button of the order row that shows the product. */
	private static View button(View list, String product, int id) {
		View row = findText(list, product);
		assertNotNull("no order shows " + product, row);
		// Climbs to the direct child of the AdapterView, the row, so that the id is looked up
		// within this order only.
		while (!(row.getParent() instanceof AdapterView))
			row = (View) row.getParent();
		return row.findViewById(id);
	}

	/** Waits for the dialog that shows the message, then taps its button. */
	private static void answer(final String message, String button) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// dialog() is checked for null and showing before it is searched, since the last
				// dialog may be gone or not made yet.
				return dialog() != null && dialog().isShowing() && findText(dialog().getWindow().getDecorView(), message) != null;
			}
		});
		clickText(dialog().getWindow().getDecorView(), button);
	}

	/** Waits until the order list holds this many orders (besides its refresh header and footer). */
	private static void waitForRows(View list, final int count) throws Exception {
		final ListView rows = (ListView) list.findViewById(R.id.order_refresh_listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getCount includes the refresh header and footer, so 2 is subtracted; the list
				// must also be visible for its rows to count.
				return rows.getCount() - 2 == count && rows.getVisibility() == View.VISIBLE;
			}
		});
	}
}
