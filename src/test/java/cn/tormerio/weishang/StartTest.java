/*
 * Drives the launcher's tab bar end to end. Each of three tabs is opened, and its root page,
 * active label colour and active icon are checked. The home tab's product list then leads to a
 * product detail and its image view and back again, a popup menu returns home, and a last back key
 * finishes the host. Every step waits for page() to change rather than for a fixed time, since the
 * pages fill from the shop server replacement asynchronously.
 */
package cn.tormerio.weishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.weishang.home_page.Home_PageFragment;
import cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_ImageDetailFragment;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_PageFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestBase {

	@Test
	public void launcherTabsStartTheirRootsAndTheBackKeyPopsTheStackThenLeaves() throws Exception {
		launch();
		// Checked before any tab is tapped and with no member logged in: the third tab's label
		// reads 申请 and 分销 on two lines.
		assertEquals("申请\n分销", ((TextView) host.findViewById(R.id.tv_tabLabel3)).getText().toString());
		waitForPage(Home_PageFragment.class);
		// Each row holds the tab to tap, the page class expected at its root, the label id, the
		// icon id, and the drawable the icon must be created from once that tab is active.
		Object[][] tabs = { { R.id.llo_tabProduct, Product_PageFragment.class, R.id.tv_tabLabel2, R.id.iv_tabIcon2, R.drawable.producttab_active },
				{ R.id.llo_tabShopCar, ShopCar_PageFragment.class, R.id.tv_tabLabel4, R.id.iv_tabIcon4, R.drawable.shopcartab_active },
				{ R.id.llo_tabMine, MineCentral_PageFragment.class, R.id.tv_tabLabel5, R.id.iv_tabIcon5, R.drawable.usertab_active } };
		int active = host.getResources().getColor(R.color.tab_label_active);
		for (int i = 0; i < tabs.length; i++) {
			host.findViewById((Integer) tabs[i][0]).performClick();
			idle();
			waitForPage((Class<?>) tabs[i][1]);
			assertEquals(active, ((TextView) host.findViewById((Integer) tabs[i][2])).getCurrentTextColor());
			// Robolectric records which resource id a drawable was created from, so the active
			// icon is checked without comparing pixels.
			assertEquals(tabs[i][4], shadowOf(((ImageView) host.findViewById((Integer) tabs[i][3])).getDrawable()).getCreatedFromResId());
			// The home tab's label (label 1) must stay inactive whichever of the other tabs is
			// selected.
			assertEquals(host.getResources().getColor(R.color.tab_label_inactive), ((TextView) host.findViewById(R.id.tv_tabLabel1)).getCurrentTextColor());
		}
		host.findViewById(R.id.llo_tabHome).performClick();
		idle();
		// Index 0 is the home tab, so the tap switched back to it.
		assertEquals(0, host.getCurrentIndex());
		// The product title appears only once the server's list has loaded, so it is waited for
		// before being clicked.
		waitForText(page().getView(), "四季通用汽车座套");
		clickText(page().getView(), "四季通用汽车座套");
		waitForPage(ProductDetail_PageFragment.class);
		waitForText(page().getView(), "四季通用汽车座套");
		AdapterView<?> gallery = (AdapterView<?>) page().getView().findViewById(R.id.product_detail_gallery);
		// Passes no view, position 0 and id 0, which fires the gallery's item-click listener for
		// its first image.
		gallery.performItemClick(null, 0, 0);
		waitForPage(Product_ImageDetailFragment.class);
		// Back on the host leaves the image page and returns to the product detail.
		host.onBackPressed();
		waitForPage(ProductDetail_PageFragment.class);
		tab().findViewById(R.id.nav_cart_more_btn).performClick();
		// The nav button opens a popup window, and its first item leads back to the home page.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_item_first).performClick();
		waitForPage(Home_PageFragment.class);
		// The home page is now at the root, so this back leaves the app and the host finishes.
		host.onBackPressed();
		assertTrue(host.isFinishing());
	}
}
