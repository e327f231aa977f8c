/*
 * Tests the first home layout on a tall screen: one test checks the shop, product groups, banner
 * rotation and each entry, the other pull-to-refresh with a working and then a stopped server.
 * waitForVisits polls the shop info on the test server for its visitCount, which rises by one per
 * home load here, so it tells when a load has reached the server. The @After method clears the
 * ProductCategoryCache state set by category taps.
 */
package cn.tormerio.weishang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.common.ProductCategoryCache;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragment;
import cn.tormerio.weishang.home_page.SQScan_QRCodeLayout1Fragment;
import cn.tormerio.weishang.weidian.home_page.view.LynxImgView2;
import cn.tormerio.weishang.weidian.home_page.view.LynxProductListView2;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;

import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Tab 0, layout 1 (Home_PageFragment): the shop's banner, scan entry, categories, image block and recommended products. */
@Config(qualifiers = "h1200dp")
public class HomePageTest extends AppTestBase {

	@After
	public void resetCategory() {
		ProductCategoryCache.jumpToProduct = false;
		ProductCategoryCache.selectedCategory = null;
	}

	/** Waits until the server has counted the shop's visits (branch_getBranchInfoIndex) to the given number. */
	private void waitForVisits(final int visits) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				String shop = new String(new URL(server.getAddress() + "/EPlus/tab_getBranchInfoByApp.action").openStream().readAllBytes(), "UTF-8");
				// The trailing comma keeps a count of 1 from matching 10 or 12.
				return shop.contains("\"visitCount\":" + visits + ",");
			}
		});
	}

	@Test
	public void homePageShowsTheShopAndItsEntriesOpenTheirPages() throws Exception {
		launch();
		waitForPage(Home_PageFragment.class);
		View home = page().getView();
		waitForText(home, "高亮LED大灯");
		waitForVisits(1);
		assertEquals("1", MemberUtils.getWSBrandInfoId(host));
		View row = findText(home, "四季通用汽车座套");
		// Climbs to the LynxProductListView2 holding this product so that group's members can be
		// checked.
		while (!(row instanceof LynxProductListView2))
			row = (View) row.getParent();
		assertNotNull(findText(row, "真皮方向盘套"));
		assertNull(findText(row, "原厂雨刮器"));
		final ImageView image = (ImageView) findView(home, LynxImgView2.class).findViewById(R.id.category_icon1);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return image.getDrawable() != null;
			}
		});
		ViewPager banner = findView(home, ViewPager.class);
		assertEquals(3, banner.getAdapter().getCount());
		int shown = banner.getCurrentItem();
		idleFor(4000);
		// After 4000 ms the banner must be one page further, wrapping round: shown 2 gives (2 + 1)
		// % 3 = 0.
		assertEquals((shown + 1) % 3, banner.getCurrentItem());

		clickText(home, "扫一扫");
		waitForPage(SQScan_QRCodeLayout1Fragment.class);
		tab().onBackPressed();
		waitForPage(Home_PageFragment.class);
		clickText(home, "高亮LED大灯");
		waitForPage(ProductDetail_PageFragment.class);
		waitForText(page().getView(), "199.00");
		tab().onBackPressed();
		waitForPage(Home_PageFragment.class);

		clickText(home, "二手车配件");
		// Tapping a category stores it in ProductCategoryCache before the delayed switch to tab 1.
		assertEquals("12", ProductCategoryCache.selectedCategory.getId());
		idleFor(600);
		assertEquals(1, host.getCurrentIndex());
		waitForPage(Product_PageFragment.class);
		waitForText(page().getView(), "原厂雨刮器");
		assertNull(findText(page().getView(), "四季通用汽车座套"));
		// jumpToProduct is back to false once the product tab has used the selection.
		assertFalse(ProductCategoryCache.jumpToProduct);
	}

	@Test
	public void pullToRefreshReloadsAndAFailingServerStopsTheListAndTheLoading() throws Exception {
		launch();
		waitForPage(Home_PageFragment.class);
		View list = page().getView().findViewById(R.id.grid_main_products);
		waitForVisits(1);
		pullToRefresh(list);
		assertTrue(dialog().isShowing());
		// The loading dialog shows at once, and the count reaching 2 proves the reload reached the
		// server.
		waitForVisits(2);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !dialog().isShowing();
			}
		});
		server.stop();
		// With the server stopped, the refresh must still end: the 刷新中 header collapses to height
		// 0, the dialog closes and the loaded rows stay.
		pullToRefresh(list);
		final TextView header = findText(list, "刷新中");
		assertTrue(dialog().isShowing() && header.getLayoutParams().height > 0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return header.getLayoutParams().height == 0 && !dialog().isShowing();
			}
		});
		assertNotNull(findText(list, "四季通用汽车座套"));
	}
}
