/*
 * Checks the product tab's category filter and the search page opened from the home header of
 * layout type 2. waitForProducts counts only the product rows and also waits for the shared
 * loading dialog to close, so each count is taken after a request has finished.
 * AppConfig.layoutType is static, and resetLayout sets it back to 1 after each test so a layout-2
 * test does not change the tests that follow.
 */
package cn.tormerio.weishang.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.home_page.view2.Home_PageFragment_2;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_SearChFragment;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Tab 1 (Product_PageFragment): the shop's products by category; the search page of the layout 2/3 home header. */
@Config(qualifiers = "h1200dp")
public class ProductTabTest extends AppTestBase {

	@After
	public void resetLayout() {
		AppConfig.layoutType = 1;
	}

	/** Waits until the page's product list holds the number of products. */
	private void waitForProducts(final int count) throws Exception {
		// The list is looked up once, so the current page must already hold product_list when this
		// is called.
		final ListView list = (ListView) page().getView().findViewById(R.id.product_list);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Header and footer rows are excluded from the count. For example, 6 products with
				// one header give getCount() 7, and 7 - 1 - 0 = 6.
				return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count && !dialog().isShowing();
			}
		});
	}

	/**
	 * Clicks a list item, not just a text, then waits for both the name and the price on the
	 * detail page.
	 */
	private void openFromList(String product, String price) throws Exception {
		clickItem(page().getView(), product);
		waitForPage(ProductDetail_PageFragment.class);
		waitForText(page().getView(), product);
		waitForText(page().getView(), price);
	}

	@Test
	public void productTabListsAllOrOneCategoryAndOpensAProduct() throws Exception {
		launch();
		host.findViewById(R.id.llo_tabProduct).performClick();
		waitForPage(Product_PageFragment.class);
		waitForProducts(6);
		assertEquals("全部商品", tab().getTitle().toString());
		// The all-products list of 6 leaves out 车载香水（停产）. The detail tests reach that product only
		// by its id.
		assertNull(findText(page().getView(), "车载香水（停产）"));
		waitForText(page().getView(), "车载电子");
		clickText(page().getView(), "车载电子");
		waitForProducts(2);
		assertEquals("车载电子", tab().getTitle().toString());
		assertNull(findText(page().getView(), "四季通用汽车座套"));
		clickText(page().getView(), "全部");
		waitForProducts(6);
		openFromList("车载蓝牙MP3", "79.00");
	}

	@Test
	public void searchListsTheProductsWhoseNameHasTheKeywordOrTheEmptyView() throws Exception {
		AppConfig.layoutType = 2;
		launch();
		waitForPage(Home_PageFragment_2.class);
		waitForText(page().getView(), "搜索店内商品");
		clickText(page().getView(), "搜索店内商品");
		waitForPage(Product_SearChFragment.class);
		View search = page().getView();
		EditText keyword = (EditText) search.findViewById(R.id.product_search_input);
		search.findViewById(R.id.product_search_button).performClick();
		// An empty keyword is refused at once with a toast, so no wait is needed before the
		// assert.
		assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
		keyword.setText("不存在");
		search.findViewById(R.id.product_search_button).performClick();
		waitForText(search, "暂无数据");
		keyword.setText("车");
		search.findViewById(R.id.product_search_button).performClick();
		waitForProducts(3);
		// Once results arrive, the empty view is hidden.
		assertEquals(View.GONE, search.findViewById(R.id.product_empty).getVisibility());
		openFromList("高清行车记录仪", "299.00");
	}
}
