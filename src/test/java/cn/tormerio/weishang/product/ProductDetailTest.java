/*
 * Drives the product detail page in Robolectric and checks what it shows and does for a guest and
 * for a logged-in member. The page is reached three ways: from the home banner, from the home
 * page's recommended list, or pushed directly with a product id. Each test calls launch() first
 * and then moves between pages with clicks and back presses. Because the page's data arrives
 * asynchronously, every step waits for a page, a text, an alert or a toast. The helpers share the
 * current screen through page() and tab(): openDetail and openDetailOf return the detail view,
 * addToCart answers the confirmation dialog, and cartCount reads the cart count text in the tab's
 * view.
 */
package cn.tormerio.weishang.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.member.MemberLoginFragment;
import cn.tormerio.weishang.home_page.Home_PageFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_AdDetailFragment;
import cn.tormerio.weishang.weidian.product.Product_ImageDetailFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The product detail page (ProductDetail_PageFragment) opened from the home page's recommended products. */
@Config(qualifiers = "h1200dp")
public class ProductDetailTest extends AppTestBase {

	/**
	 * Clicks the product's name on the home page, then waits until the detail page shows that same
	 * name, so the view it returns already holds that product's data and not an empty layout.
	 */
	private View openDetail(String product) throws Exception {
		waitForPage(Home_PageFragment.class);
		waitForText(page().getView(), product);
		clickText(page().getView(), product);
		waitForPage(ProductDetail_PageFragment.class);
		waitForText(page().getView(), product);
		return page().getView();
	}

	/** Opens the detail page of a product id, as the lists that show it do. */
	private View openDetailOf(String id) throws Exception {
		// Builds the detail fragment with the id under the "Id" argument key and pushes it onto
		// the current root page's navigation stack without going through any list. Unlike
		// openDetail it does not wait for content, so callers wait for a text or idle themselves.
		ProductDetail_PageFragment detail = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		bundle.putString("Id", id);
		detail.setArguments(bundle);
		((AppsRootFragment) page()).navigationFragment.pushNext(detail, true);
		waitForPage(ProductDetail_PageFragment.class);
		return page().getView();
	}

	/**
	 * After logging in from the member centre, it switches back to the home tab and idles, so the
	 * next step starts from the home page.
	 */
	private void login(String phone) throws Exception {
		loginFromMemberCentre(phone);
		host.findViewById(R.id.llo_tabHome).performClick();
		idle();
	}

	/**
	 * Polls until the latest alert is showing with exactly this message. String.valueOf keeps a
	 * null message from throwing. Because the message must match in full, a longer message
	 * containing this text does not match, unlike the contains check in ShopCarTest's alert
	 * helper.
	 */
	private static AlertDialog waitForAlert(final String message) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
				return alert != null && alert.isShowing() && String.valueOf(shadowOf(alert).getMessage()).equals(message);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Satisfied as soon as the most recent toast has this text, including a toast shown before the
	 * call.
	 */
	private static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private String cartCount() {
		return ((TextView) tab().findViewById(R.id.nav_cart_count_text)).getText().toString();
	}

	/**
	 * Clicks add-to-cart only after waitForLoading returns. The confirmation is then dismissed
	 * with its negative button, and the test carries on using the same detail view.
	 */
	private void addToCart(View detail) throws Exception {
		waitForLoading();
		detail.findViewById(R.id.product_detail_add_cart).performClick();
		waitForAlert("已加入购物车").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
	}

	@Test
	public void guestSeesTheAdAndTheProductChoosesAModelAddsItToTheLocalCartAndBuysIt() throws Exception {
		launch();
		waitForPage(Home_PageFragment.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findView(page().getView(), ViewPager.class) != null;
			}
		});
		ViewPager banner = findView(page().getView(), ViewPager.class);
		// Selects the second banner page without animation. It then sends a down and an up event
		// at the same point and time, so the ViewPager treats them as a tap, not a swipe, and
		// opens that page's ad.
		banner.setCurrentItem(1, false);
		long now = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0));
		waitForPage(Product_AdDetailFragment.class);
		WebView ad = (WebView) page().getView().findViewById(R.id.webview);
		// The ad page loads its content through loadDataWithBaseURL, so the shadow's last loaded
		// data holds the ad text.
		assertTrue(shadowOf(ad).getLastLoadDataWithBaseURL().data.contains("全场汽车用品满200减20"));
		tab().onBackPressed();

		View detail = openDetail("高亮LED大灯");
		assertEquals("199.00", text(detail, R.id.product_detail_price));
		assertEquals("￥10.00", text(detail, R.id.product_detail_freight));
		assertEquals("20", text(detail, R.id.product_detail_stock));
		AdapterView<?> gallery = (AdapterView<?>) detail.findViewById(R.id.product_detail_gallery);
		assertEquals(2, gallery.getCount());
		// Clicks gallery position 1 (id 1) with no item view, which opens the image detail page
		// for the second of the two images.
		gallery.performItemClick(null, 1, 1);
		waitForPage(Product_ImageDetailFragment.class);
		tab().onBackPressed();
		waitForPage(ProductDetail_PageFragment.class);
		detail = page().getView();
		// Picking the 4300K model reloads the price and stock. Its stock of 0 is the one
		// buyNowRefusesAShortStock... relies on.
		clickText(detail, "4300K");
		waitForText(detail, "209.00");
		assertEquals("0", text(detail, R.id.product_detail_stock));
		clickText(detail, "6000K");
		// detail is reassigned later, so the anonymous Callable needs this final copy.
		final View shown = detail;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {// the 6000K model's answer has arrived
				return !"0".equals(text(shown, R.id.product_detail_stock));
			}
		});
		assertEquals("199.00", text(detail, R.id.product_detail_price));
		addToCart(detail);
		// Adding the same model twice makes the badge read 2, and the first stored row's amount
		// reads 2 in the local database.
		addToCart(detail);
		assertEquals("2", cartCount());
		assertEquals("2", new DatabaseHelper(host).getWProuctDetailBeanDao().queryForAll().get(0).getAmount());

		// A guest who taps collect is sent to the login page with a toast, and nothing is
		// collected.
		detail.findViewById(R.id.product_detail_collect_icon).performClick();
		idle();
		assertTrue(page() instanceof MemberLoginFragment);
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		tab().onBackPressed();
		waitForPage(ProductDetail_PageFragment.class);
		// Buy now bypasses the cart and opens the order page for this product.
		detail.findViewById(R.id.product_detail_buy_now).performClick();
		waitForPage(ShopCar_HandOrderFragment.class);
		waitForText(page().getView(), "高亮LED大灯");
	}

	@Test
	public void memberCollectsAndUncollectsAndAddsToTheServerCart() throws Exception {
		launch();
		login("13800000001");
		View detail = openDetail("原厂雨刮器");
		// Waits for the badge to read 0 before adding, so the later "1" is measured from a known
		// start.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "0".equals(cartCount());
			}
		});
		clickText(detail, "24寸");
		waitForText(detail, "55.00");
		addToCart(detail);
		assertEquals("1", cartCount());
		detail.findViewById(R.id.product_detail_collect_icon).performClick();
		waitForToast("收藏成功！");
		detail.findViewById(R.id.product_detail_collect_icon).performClick();
		waitForToast("成功取消收藏！");
		tab().onBackPressed();
		detail = openDetail("原厂雨刮器");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "1".equals(cartCount());
			}
		});
		// Reads the collect list for this member's id straight from the test server, so the
		// uncollect is checked on the server side and not only through the toast.
		String collects = new String(new URL(server.getAddress() + "/EPlus/product_getCollectAppProductList.action?memberId="
				+ MemberUtils.getWSMemBerId(host)).openStream().readAllBytes(), "UTF-8");
		assertEquals("[]", collects);
	}

	@Test
	public void buyNowRefusesAShortStockAnOffShelfAndAnInvalidProduct() throws Exception {
		// Checks three refusals in order: a model with no stock, product 107 (which is off the
		// shelf), and id 999, which the page reports as no longer valid.
		launch();
		View detail = openDetail("高亮LED大灯");
		clickText(detail, "4300K");
		waitForText(detail, "209.00");
		detail.findViewById(R.id.product_detail_buy_now).performClick();
		waitForAlert("高亮LED大灯,库存不足").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		detail = openDetailOf("107");
		waitForText(detail, "车载香水（停产）");
		clickText(detail, "柠檬");
		waitForText(detail, "49.00");
		detail.findViewById(R.id.product_detail_buy_now).performClick();
		waitForAlert("车载香水（停产）,已下架").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		detail = openDetailOf("999");
		// Id 999 shows no product name to wait for, so the test idles for a fixed time (600)
		// before clicking buy now.
		idleFor(600);
		detail.findViewById(R.id.product_detail_buy_now).performClick();
		waitForToast("产品已失效!");
		// An invalid product raises only a toast, and the detail page stays current.
		assertTrue(page() instanceof ProductDetail_PageFragment);
	}

	/**
	 * Casts without checking, so the id must name a TextView inside root.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
