/*
 * Exercises the second home layout, chosen by setting AppConfig.layoutType to 2 before launch in
 * openHome. The @After method restores layout 1 and clears ProductCategoryCache's jump flag and
 * selected category, so later tests start from the default home. One test follows the header,
 * recommended products and entries to their pages and into tab 1. The other uses a product's cart
 * icon to open the attribute popup, pick a model and add to the cart or buy. Before login the cart
 * is read from the local database; after loginFromMemberCentre, from the server's unread count.
 */
package cn.tormerio.weishang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.common.ProductCategoryCache;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.vo.ws.WAppproductListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.home_page.view2.AdProductHeader;
import cn.tormerio.weishang.weidian.home_page.view2.Home_BrandIntroductionFragment_2;
import cn.tormerio.weishang.weidian.home_page.view2.Home_PageFragment_2;
import cn.tormerio.weishang.weidian.home_page.view2.LynxHome_HotProduct_PageFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Tab 0, layouts 2 and 3 (Home_PageFragment_2): the shop header, its entries, the recommended products and the category groups. */
@Config(qualifiers = "h2400dp")
public class HomePage2Test extends AppTestBase {

	@After
	public void reset() {
		AppConfig.layoutType = 1;
		ProductCategoryCache.jumpToProduct = false;
		ProductCategoryCache.selectedCategory = null;
	}

	private View openHome() throws Exception {
		// Set before launch so the launched home is Home_PageFragment_2, the page waited for next.
		AppConfig.layoutType = 2;
		launch();
		waitForPage(Home_PageFragment_2.class);
		waitForText(page().getView(), "江西二手车交易网");
		return page().getView();
	}

	/**
	 * Pops the top page of the current tab and lets the resulting work finish before the next
	 * step.
	 */
	private void back() {
		tab().onBackPressed();
		idle();
	}

	@Test
	public void shopHeaderProductsAndGroupsAreShownAndTheirEntriesOpenTheirPages() throws Exception {
		View home = openHome();
		assertEquals("1", MemberUtils.getWSBrandInfoId(host));
		assertEquals(3, findView(home, ViewPager.class).getAdapter().getCount());
		// The ad header's first image loads asynchronously, so its drawable is polled rather than
		// read at once.
		final ImageView adA = findView(findView(home, AdProductHeader.class), ImageView.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return adA.getDrawable() != null;
			}
		});
		assertNotNull(findText(home, "推荐商品"));
		assertNotNull(findText(home, "高清行车记录仪"));

		clickText(home, "高清行车记录仪");
		waitForPage(ProductDetail_PageFragment.class);
		waitForText(page().getView(), "299.00");
		back();
		clickText(home, "品牌介绍");
		waitForPage(Home_BrandIntroductionFragment_2.class);
		final WebView web = (WebView) page().getView().findViewById(R.id.web_view);
		// The brand page's HTML arrives through loadDataWithBaseURL, polled until the data holds
		// the brand text.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("成立于2008年");
			}
		});
		// a mail link without a body: the mail goes to its address with its subject and an empty text
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:service@jxesc.example?subject=%E5%92%A8%E8%AF%A2");
		// The started intent carries the mail intent as its EXTRA_INTENT, so address,
		// percent-decoded subject and empty text are read from that inner intent.
		Intent mail = shadowOf(tab()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("service@jxesc.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("咨询", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("", mail.getStringExtra(Intent.EXTRA_TEXT));
		back();
		clickText(home, "热销商品");
		waitForPage(LynxHome_HotProduct_PageFragment.class);
		waitForText(page().getView(), "车载蓝牙MP3");
		assertEquals("车载蓝牙MP3", ((WAppproductListBean) ((ListView) page().getView().findViewById(R.id.product_list)).getItemAtPosition(1)).getProductName());
		back();

		// Customer service opens a popup window; tapping a contact there starts a dial intent with
		// that contact's number.
		home.findViewById(R.id.customerService).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
			}
		});
		clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "客服小美");
		Intent dial = shadowOf(host).getNextStartedActivity();
		assertEquals("tel:0791-88886666", String.valueOf(dial.getData()));

		clickText(home, "更多");
		// 更多 switches to tab 1 only after a delay, hence idleFor(600) before the index check; the
		// product tab then lists the group's products without 原厂雨刮器.
		idleFor(600);
		assertEquals(1, host.getCurrentIndex());
		waitForPage(Product_PageFragment.class);
		waitForText(page().getView(), "真皮方向盘套");
		assertNull(findText(page().getView(), "原厂雨刮器"));
		host.findViewById(R.id.llo_tabHome).performClick();
		// 全部商品 opens the same tab without a category filter, so 原厂雨刮器 appears and the title reads
		// 全部商品.
		clickText(home, "全部商品");
		idleFor(600);
		assertEquals(1, host.getCurrentIndex());
		waitForText(page().getView(), "原厂雨刮器");
		assertEquals("全部商品", tab().getTitle().toString());
	}

	/** Taps the cart icon of the product in its category group and returns the attribute popup. */
	private Dialog cartPopup(String product) throws Exception {
		ListView list = (ListView) page().getView().findViewById(R.id.exlist_shopmall);
		// Each row holds two products side by side, so both name and collect id pairs are checked
		// per row; only rows currently laid out as children are scanned, which the tall screen
		// qualifier helps.
		for (int i = 0; i < list.getChildCount(); i++) {
			for (int side = 0; side < 2; side++) {
				TextView name = (TextView) list.getChildAt(i).findViewById(side == 0 ? R.id.product_list_price_name1 : R.id.product_list_price_name2);
				if (name != null && product.equals(name.getText().toString()))
					list.getChildAt(i).findViewById(side == 0 ? R.id.product_list_collect1 : R.id.product_list_collect2).performClick();
			}
		}
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The click opens the popup asynchronously, so the current dialog is polled until
				// it is the attribute popup and showing.
				return dialog().findViewById(R.id.attribute_layout) != null && dialog().isShowing();
			}
		});
		return dialog();
	}

	/**
	 * Clicks a model value and waits for the loading to end and the price that model's server
	 * answer sets.
	 */
	private void choose(Dialog popup, String value, String price) throws Exception {
		clickText(popup.getWindow().getDecorView(), value);
		waitForLoading();// the model's answer has arrived
		waitForText(popup.getWindow().getDecorView(), price);
	}

	@Test
	public void cartIconPopupChoosesAModelAndAddsItToTheCartOrBuysIt() throws Exception {
		openHome();
		Dialog popup = cartPopup("四季通用汽车座套");
		popup.findViewById(R.id.add_to_card).performClick();
		// Adding before all attributes are chosen only prompts, with no cart entry.
		assertEquals("请先选择产品属性", ShadowToast.getTextOfLatestToast());
		clickText(popup.getWindow().getDecorView(), "米色");
		choose(popup, "加厚", "158.00");
		popup.findViewById(R.id.product_num_add).performClick();
		assertEquals("2", ((TextView) popup.findViewById(R.id.product_num)).getText().toString());
		popup.findViewById(R.id.add_to_card).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		// Dismisses the added-to-cart dialog with its negative button; the local cart then holds
		// one row, amount 2, with both chosen attributes as its model name.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		List<WProuctDetailBean> cart = new DatabaseHelper(host).getWProuctDetailBeanDao().queryForAll();
		assertEquals(1, cart.size());
		assertEquals("2", cart.get(0).getAmount());
		assertEquals("颜色:米色,规格:加厚", cart.get(0).getModelName());

		popup = cartPopup("高亮LED大灯");
		choose(popup, "4300K", "209.00");
		popup.findViewById(R.id.buy_now).performClick();
		// The 4300K model has too little stock to buy, so the popup stays and is closed by hand.
		assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
		popup.findViewById(R.id.close).performClick();
		popup = cartPopup("真皮方向盘套");
		choose(popup, "棕色", "69.00");
		// Counting starts at 1, so nineteen taps reach 20 and buy_now opens the order page.
		for (int i = 1; i < 20; i++)// all 20 in stock
			popup.findViewById(R.id.product_num_add).performClick();
		assertEquals("20", ((TextView) popup.findViewById(R.id.product_num)).getText().toString());
		popup.findViewById(R.id.buy_now).performClick();
		waitForPage(ShopCar_HandOrderFragment.class);
		waitForText(page().getView(), "真皮方向盘套");
		tab().onBackPressed();
		idle();

		loginFromMemberCentre("13800000001");
		host.findViewById(R.id.llo_tabHome).performClick();
		idle();
		popup = cartPopup("真皮方向盘套");
		choose(popup, "黑色", "59.00");
		popup.findViewById(R.id.add_to_card).performClick();
		// Once logged in, adding to the cart goes to the server, so success is polled through the
		// member's unread cart count reaching 1.
		final String count = server.getAddress() + "/EPlus/product_getCountShoppingCartNoRead.action?memberId=" + MemberUtils.getWSMemBerId(host);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return new String(new URL(count).openStream().readAllBytes(), "UTF-8").contains("\"count\":1");
			}
		});
	}
}
