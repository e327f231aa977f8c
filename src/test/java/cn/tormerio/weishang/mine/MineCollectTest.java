/*
 * Tests the favourites list. A product that is off sale answers with a dialog and the list stays;
 * items are deleted after a confirm; an on-sale product opens its detail page with its id; and
 * deleting the last item leaves the empty text. The second test stops the server before opening a
 * product and expects the network toast and an ended loading.
 */
package cn.tormerio.weishang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.mine.collect.Mine_MyCollectFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import java.util.concurrent.Callable;

import org.junit.Test;

public class MineCollectTest extends MineTestBase {

	@Test
	public void collectedProductsOpenWhenOnSaleAndGoAfterConfirm() throws Exception {
		openMineTabAs("13800000003");
		clickText(page().getView(), "我的收藏");
		waitForPage(Mine_MyCollectFragment.class);
		waitForText(page().getView(), "车载香水（停产）");
		assertNotNull(findText(page().getView(), "真皮方向盘套"));
		clickItem(page().getView(), "车载香水（停产）");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The off-sale dialog shows the product name followed by the off-sale text.
				return findText(dialog().getWindow().getDecorView(), "车载香水（停产）,已下架") != null;
			}
		});
		clickText(dialog().getWindow().getDecorView(), "确定");
		// Confirming that dialog keeps the user on the favourites page.
		assertTrue(page() instanceof Mine_MyCollectFragment);

		row(page().getView(), "车载香水（停产）").findViewById(R.id.collect_iteam_delete).performClick();
		idle();
		clickText(dialog().getWindow().getDecorView(), "确定");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findText(page().getView(), "车载香水（停产）") == null;
			}
		});
		clickItem(page().getView(), "真皮方向盘套");
		waitForPage(ProductDetail_PageFragment.class);
		// The detail page gets the product id under the argument key "Id".
		assertEquals("102", page().getArguments().getString("Id"));
		tab().onBackPressed();
		waitForPage(Mine_MyCollectFragment.class);
		waitForText(page().getView(), "真皮方向盘套");
		// The list's loading must end before the delete, so the tap acts on the reloaded row.
		waitForLoading();
		row(page().getView(), "真皮方向盘套").findViewById(R.id.collect_iteam_delete).performClick();
		idle();
		clickText(dialog().getWindow().getDecorView(), "确定");
		waitForText(page().getView(), "暂无收藏");
	}

	@Test
	public void aFailingProductCheckEndsItsLoadingWithTheNetworkMessage() throws Exception {
		openMineTabAs("13800000003");
		clickText(page().getView(), "我的收藏");
		waitForPage(Mine_MyCollectFragment.class);
		waitForText(page().getView(), "真皮方向盘套");
		server.stop();
		clickItem(page().getView(), "真皮方向盘套");
		waitForToast("网络连接失败，请检查网络");
		waitForLoading();
		// After the failure the user is still on the list.
		assertTrue(page() instanceof Mine_MyCollectFragment);
	}
}
