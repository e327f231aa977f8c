/*
 * Exercises the cart tab and checkout against the test server. It covers a guest's cart kept in
 * the local database and grouped by seller, a member's cart edited on the server, checkout from
 * the cart, buy-now with a new address, and the result page opened with missing arguments. The
 * helpers build on each other: addToCart calls openProduct, editCart and deleteLine find rows
 * through line(), and assertShows checks texts on whatever page() is current. Steps wait for a
 * page, a text, a dialog or a toast, and idleFor(600) follows steps that change page.
 */
package cn.tormerio.weishang.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.vo.ws.WOrderHandResuiltBean;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_MyOrderFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_AddGetAddressFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandResultFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_PageFragment;

import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** Tab 3: the cart (a guest's in the local database, a member's on the server) and checkout. */
@Config(qualifiers = "h1200dp")
public class ShopCarTest extends AppTestBase {

	@Test
	public void guestCartIsGroupedBySellerAndEditedInTheLocalDatabase() throws Exception {
		launch();
		host.findViewById(R.id.llo_tabProduct).performClick();
		waitForPage(Product_PageFragment.class);
		// The first add answers 继续逛逛 and the test goes back to the list. The second answers 去购物车,
		// which opens the cart.
		addToCart("真皮方向盘套", "棕色", "继续逛逛");
		tab().onBackPressed();
		idle();
		addToCart("原厂雨刮器", "24寸", "去购物车");
		waitForPage(ShopCar_PageFragment.class);
		waitForText(page().getView(), "原厂雨刮器");
		// Two sellers give two groups. The total 124.00 is 69.00 for the cover plus 55.00 for the
		// 24寸 wiper.
		assertShows("南昌车品专营店", "江西二手车交易网自营", "共2件", "合计：￥124.00");
		editCart("真皮方向盘套");
		deleteLine("原厂雨刮器");
		// Deleting the wiper, the only line from its seller, removes that seller's group as well.
		assertNull(findText(page().getView(), "江西二手车交易网自营"));
		// Switching to another tab and back reloads the cart, so the checks that follow read what
		// the local database kept.
		host.findViewById(R.id.llo_tabHome).performClick();
		host.findViewById(R.id.llo_tabShopCar).performClick();
		idle();
		assertNull(findText(page().getView(), "原厂雨刮器"));
		assertShows("真皮方向盘套", "共1件", "合计：￥69.00");
	}

	@Test
	public void memberCartFromTheHomePageIsEditedOnTheServer() throws Exception {
		launch();
		// This class's login does not switch tabs, so the home tab is selected here.
		login("13800000001");
		host.findViewById(R.id.llo_tabHome).performClick();
		waitForPage(Home_PageFragment.class);
		addToCart("真皮方向盘套", "棕色", "去购物车");
		waitForPage(ShopCar_PageFragment.class);
		waitForText(page().getView(), "真皮方向盘套");
		assertShows("南昌车品专营店", "共1件", "合计：￥69.00");
		editCart("真皮方向盘套");
		deleteLine("真皮方向盘套");
		// With its one line deleted, the cart shows its empty text and 共0件.
		assertShows("购物车还是空的", "共0件");
		host.findViewById(R.id.llo_tabHome).performClick();
		host.findViewById(R.id.llo_tabShopCar).performClick();
		waitForText(page().getView(), "购物车还是空的");
	}

	@Test
	public void memberChecksOutTheCartAndTheOrderWaitsForPayment() throws Exception {
		launch();
		login("13800000003");
		host.findViewById(R.id.llo_tabProduct).performClick();
		waitForPage(Product_PageFragment.class);
		addToCart("真皮方向盘套", "棕色", "去购物车");
		waitForText(page().getView(), "真皮方向盘套");
		clickText(page().getView(), "去结算");
		waitForPage(ShopCar_HandOrderFragment.class);
		waitForText(page().getView(), "王五");
		// The total 77.00 is the 69.00 product plus 8.00 freight.
		assertShows("收货地址：江西省南昌市东湖区八一大道100号", "真皮方向盘套", "运费8.00元", "合计：￥77.00（含运费￥8.00）");
		// the address form keeps an edited consignee across the province picker
		page().getView().findViewById(R.id.hand_order_address_layout).performClick();
		waitForPage(ShopCar_AddGetAddressFragment.class);
		assertEquals("王五", text(R.id.contact));
		((EditText) page().getView().findViewById(R.id.contact)).setText("赵六");
		pickRegion(R.id.province, "江西省");
		assertEquals("赵六", text(R.id.contact));
		tab().onBackPressed();
		waitForPage(ShopCar_HandOrderFragment.class);
		clickText(page().getView(), "提交订单");
		waitForPage(ShopCar_HandResultFragment.class);
		// The result page reads 订单购买失败, yet the order is listed as 待付款 under 我的订单, and the cart
		// ends up empty.
		assertShows("订单购买失败");
		clickText(page().getView(), "我的订单");
		idleFor(600);
		waitForPage(Mine_MyOrderFragment.class);
		waitForText(page().getView(), "真皮方向盘套");
		assertShows("待付款");
		host.findViewById(R.id.llo_tabShopCar).performClick();
		waitForText(page().getView(), "购物车还是空的");
	}

	@Test
	public void guestBuysNowWithANewAddress() throws Exception {
		launch();
		host.findViewById(R.id.llo_tabProduct).performClick();
		waitForPage(Product_PageFragment.class);
		openProduct("原厂雨刮器", "24寸");
		page().getView().findViewById(R.id.product_detail_buy_now).performClick();
		waitForPage(ShopCar_HandOrderFragment.class);
		clickText(page().getView(), "提交订单");
		// Submitting with no address shows a toast and opens the address form instead of an order.
		assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
		assertTrue(page() instanceof ShopCar_AddGetAddressFragment);
		View form = page().getView();
		((EditText) form.findViewById(R.id.phone_num)).setText("13900000009");
		((EditText) form.findViewById(R.id.address)).setText("中山路1号");
		form.findViewById(R.id.submit).performClick();
		// Phone and street are filled but the consignee is empty, so the form refuses with a toast
		// and the page stays the same.
		assertEquals("收货人不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.contact)).setText("张三");
		pickRegion(R.id.province, "江西省");
		pickRegion(R.id.city, "南昌市");
		pickRegion(R.id.area, "东湖区");
		// Uses page() again after the region picks instead of the form view saved earlier.
		page().getView().findViewById(R.id.submit).performClick();
		idleFor(600);
		waitForPage(ShopCar_HandOrderFragment.class);
		assertShows("收货人：张三  13900000009", "收货地址：江西省南昌市东湖区中山路1号", "原厂雨刮器");
		// 61.00 is the 55.00 wiper plus 6.00 freight.
		waitForText(page().getView(), "合计：￥61.00（含运费￥6.00）");
		clickText(page().getView(), "提交订单");
		waitForPage(ShopCar_HandResultFragment.class);
		assertShows("订单购买失败", "手机号：13900000009");
		// the server keeps the street beside the region, as for a saved address
		String orderNO = ((WOrderHandResuiltBean) page().getArguments().getSerializable("orderNo")).getOrderNO().get(0);
		String order = new String(new URL(server.getAddress() + "/EPlus/appOrder_getAppOrderDetail.action?id=" + orderNO.substring(8))
				.openStream().readAllBytes(), "UTF-8");
		// The order text is also the failure message, so a mismatch prints what the server
		// returned.
		assertTrue(order, order.contains("\"address\":\"江西省南昌市东湖区中山路1号\""));
		clickText(page().getView(), "回到首页");
		idleFor(600);
		// 回到首页 returns to the product tab the test began on, with the tab bar shown again.
		assertTrue(page() instanceof Product_PageFragment);
		assertEquals(View.VISIBLE, host.findViewById(R.id.tabBar).getVisibility());
	}

	/** The result page opened without arguments, or without the order, shows the result and no order password. */
	@Test
	public void resultPageOpenedWithoutAnOrderShowsTheResult() throws Exception {
		launch();
		waitForPage(Home_PageFragment.class);
		// null means no arguments at all; "1" and "2" each take a different type branch.
		for (String type : new String[] { null, "1", "2" }) {
			ShopCar_HandResultFragment result = new ShopCar_HandResultFragment();
			if (type != null) {
				Bundle arguments = new Bundle();
				arguments.putString("type", type);
				result.setArguments(arguments);
			}
			((AppsRootFragment) page()).pushNext(result, true);
			waitForPage(ShopCar_HandResultFragment.class);
			if (type != null)
				assertShows("1".equals(type) ? "订单流水号：暂无" : "订单购买失败");
			assertEquals(View.GONE, page().getView().findViewById(R.id.passwordLayout).getVisibility());
		}
	}

	/** Logs in through the member centre's login page. */
	private void login(String phone) throws Exception {
		loginFromMemberCentre(phone);
	}

	/**
	 * On the product tab the name is a list item and elsewhere a plain text, which is why there
	 * are two click helpers.
	 */
	private void openProduct(String product, String model) throws Exception {
		waitForText(page().getView(), product);
		if (page() instanceof Product_PageFragment)
			clickItem(page().getView(), product);
		else
			clickText(page().getView(), product);
		waitForPage(ProductDetail_PageFragment.class);
		waitForText(page().getView(), model);
		clickText(page().getView(), model);
		// Reads the page's private selectedModel field by reflection, so renaming that field
		// breaks this wait.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {// the model's answer has arrived
				return ReflectionHelpers.getField(page(), "selectedModel") != null && !dialog().isShowing();
			}
		});
	}

	/** Adds the product's model to the cart on its page and answers the "已加入购物车" dialog. */
	private void addToCart(String product, String model, String button) throws Exception {
		openProduct(product, model);
		waitForLoading();
		page().getView().findViewById(R.id.product_detail_add_cart).performClick();
		AlertDialog added = alert("已加入购物车");
		// Clicks whichever of the two buttons has the wanted caption, so callers name buttons by
		// their text and not by their side. A caption that matches neither button clicks nothing.
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE })
			if (button.equals(String.valueOf(added.getButton(which).getText())))
				added.getButton(which).performClick();
		idleFor(600);
	}

	/** Edit mode: +1, -1, then 21 typed in (more than the stock of 20) is refused and the amount stays 1. */
	private void editCart(String product) throws Exception {
		clickText(page().getView(), "编辑");
		// the delete button shows with its word in edit mode
		assertEquals(View.VISIBLE, ((View) line(product, R.id.fragment_shopcar_deleteIcon).getParent()).getVisibility());
		String count = String.valueOf(((TextView) page().getView().findViewById(R.id.shopcar_page_count)).getText());
		// Keeps only the digits of the count text, so 共1件 gives 1; that is the baseline for the +1
		// and -1 checks.
		int before = Integer.parseInt(count.replaceAll("\\D", ""));
		line(product, R.id.product_detail_pagefragment_increasebutton).performClick();
		waitForText(page().getView(), "共" + (before + 1) + "件");
		assertEquals("2", amountOf(product));
		line(product, R.id.product_detail_pagefragment_decreasebutton).performClick();
		waitForText(page().getView(), "共" + before + "件");
		// Tapping the amount opens an input dialog whose custom view is the EditText.
		line(product, R.id.product_detail_pagefragment_amount).performClick();
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText("21");
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The stock alert only has to contain 库存不足, since a product name can come before it in the
		// message.
		alert("库存不足").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1", amountOf(product));
		assertShows("共" + before + "件");
	}

	private void deleteLine(String product) throws Exception {
		line(product, R.id.fragment_shopcar_deleteIcon).performClick();
		idle();
		// Waits for the success toast, then idles once more before checking that the line is gone.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "成功删除该商品!".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		idle();
		assertNull(findText(page().getView(), product));
	}

	private String amountOf(String product) {
		return String.valueOf(((TextView) line(product, R.id.product_detail_pagefragment_amount)).getText());
	}

	/** A view of the cart line that shows the product. */
	private View line(String product, int id) {
		// Fails with the product name if no view on the page shows that text.
		View row = findText(page().getView(), product);
		assertTrue("no line shows " + product, row != null);
		// Climbs to the view whose parent is the AdapterView, which is the whole row, so the id is
		// looked up within that product's row even though every row uses the same ids.
		while (!(row.getParent() instanceof AdapterView))
			row = (View) row.getParent();
		return row.findViewById(id);
	}

	/**
	 * Opens the region list for the field and clicks the name. It then waits to be back on the
	 * address form with the field showing that name.
	 */
	private void pickRegion(int field, String name) throws Exception {
		page().getView().findViewById(field).performClick();
		idle();
		waitForText(page().getView(), name);
		clickItem(page().getView(), name);
		idleFor(600);
		waitForPage(ShopCar_AddGetAddressFragment.class);
		assertEquals(name, String.valueOf(((TextView) page().getView().findViewById(field)).getText()));
	}

	/** Waits for the alert dialog whose message holds the text. */
	private static AlertDialog alert(final String message) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// Matches by contains, so the message may hold text around the wanted words.
				return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(message);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void assertShows(String... texts) {
		for (String text : texts)
			assertTrue("page does not show " + text, findText(page().getView(), text) != null);
	}
}
