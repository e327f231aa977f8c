/*
 * Drives the distributor's shop pages end to end. Each test logs the distributor in through
 * openFromDashboard and opens a dashboard entry. It then acts on list rows through row, tap and
 * label, and confirms the resulting dialogs with answerDialog. Effects are checked on screen and,
 * for shares, by reading the member's share list straight from the test server. One test turns
 * AppState.shopEnabled off, so the @After method turns it back on.
 */
package cn.tormerio.weishang.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.distribution_page.DistriBution_EditFragment;
import cn.tormerio.base.distribution_page.DistriBution_ShopReplaceFragment;
import cn.tormerio.base.distribution_page.DistriBution_ShoppingFragment;
import cn.tormerio.base.state.AppState;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.member.MemberLoginFragment;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1;

import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 分销商城 and 我的店铺 from the distribution dashboard: proxies, shares, shelves, the edit page and the shop's categories. */
public class ShopProductsTest extends AppTestBase {

	/**
	 * Runs after every test, failed ones included, so a blocked shop never carries over into a
	 * later test through the static flag.
	 */
	@After
	public void unblockShop() {
		AppState.shopEnabled = true;
	}

	/** Logs the distributor in on tab 2 (分销) and opens the dashboard item. */
	private void openFromDashboard(String item, Class<?> pageType) throws Exception {
		launch();
		// With no member logged in, tapping this tab leads to the login page, which the next line
		// waits for instead of assuming it is shown at once.
		host.findViewById(R.id.llo_tabMainShow).performClick();
		idle();
		waitForPage(MemberLoginFragment.class);
		// The phone field is a container whose last child is the EditText, so the number goes into
		// the child at getChildCount() - 1.
		ViewGroup phone = (ViewGroup) page().getView().findViewById(R.id.phone_input_container);
		((EditText) phone.getChildAt(phone.getChildCount() - 1)).setText("13800000002");
		((EditText) page().getView().findViewById(R.id.passwordEdit)).setText("123456");
		page().getView().findViewById(R.id.loginButton).performClick();
		waitForPage(Home_PageMainShowFragment_layout1.class);
		// Waiting for the shop name makes sure the dashboard has loaded the logged-in
		// distributor's data before an item is clicked.
		waitForText(page().getView(), "分销商小李的微店");
		clickItem(page().getView(), item);
		waitForPage(pageType);
	}

	/** The list row that shows the text. */
	private View row(String text) {
		View view = findText(page().getView(), text);
		// Fails with the row text in the message rather than a NullPointerException in the loop
		// below.
		assertTrue("no row shows " + text, view != null);
		// Climbs from the matched TextView until its parent is the AdapterView, so the returned
		// view is the list item itself and findViewById on it finds that row's own buttons, not
		// another row's.
		while (!(view.getParent() instanceof AdapterView))
			view = (View) view.getParent();
		return view;
	}

	/**
	 * Clicks the view with the id inside the row showing rowText, then idles so the click's
	 * effects run before the next step.
	 */
	private void tap(String rowText, int id) {
		row(rowText).findViewById(id).performClick();
		idle();
	}

	/**
	 * Reads the current text of a view inside that row, such as the proxy, share or shelf labels
	 * the tests compare.
	 */
	private String label(String rowText, int id) {
		return ((TextView) row(rowText).findViewById(id)).getText().toString();
	}

	/** Waits for the shown dialog that shows the text and taps its button. */
	private Dialog answerDialog(final String text, String button) throws Exception {
		// A one-element array lets the anonymous Callable hand the found dialog back out, since
		// captured locals must be effectively final.
		final Dialog[] found = new Dialog[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Scans every dialog shown so far and keeps only those still showing the text; a
				// later match overwrites an earlier one, so the last matching dialog wins.
				for (Dialog d : ShadowDialog.getShownDialogs())
					if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null)
						found[0] = d;
				return found[0] != null;
			}
		});
		// The button is found by its label anywhere in the dialog's decor view, so any dialog
		// layout holding a Button with that text works.
		button(found[0].getWindow().getDecorView(), button).performClick();
		idle();
		return found[0];
	}

	/**
	 * Depth-first search: returns the view itself if it is a Button with exactly this text,
	 * otherwise the first matching descendant in child order, or null when there is none.
	 */
	private static View button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString()))
			return view;
		// The instanceof check in the loop condition stops at leaf views, so a non-group is never
		// cast to ViewGroup.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (button(((ViewGroup) view).getChildAt(i), text) != null)
				return button(((ViewGroup) view).getChildAt(i), text);
		return null;
	}

	/** Takes the product off the shelf on its edit page and waits, back on the list, until it shows what it must. */
	private void takeOffTheShelf(String product, Callable<Boolean> listShown) throws Exception {
		// The off-shelf action sits on the edit page, so the row's edit area is opened first.
		tap(product, R.id.edit_Layout);
		waitForPage(DistriBution_EditFragment.class);
		page().getView().findViewById(R.id.distribution_edit_offshelf).performClick();
		answerDialog("该商品已成功下架", "确定");
		// Right after returning to the list the old rows may still be drawn, so listShown decides
		// when the reload is complete.
		waitForPage(DistriBution_ShopReplaceFragment.class);
		waitFor(listShown);
	}

	/**
	 * Switches tab by its label and waits for a text only that tab should show, so later row
	 * lookups see the new rows.
	 */
	private void showTab(String tab, String shown) throws Exception {
		clickText(page().getView(), tab);
		waitForText(page().getView(), shown);
	}

	/**
	 * Fetches the member's share list from the test server as UTF-8 text, bypassing the UI, so
	 * assertions see what the server stored.
	 */
	private String shares() throws Exception {
		return new String(new URL(server.getAddress() + "/EPlus/product_getShareAppProductList.action?memberId="
				+ MemberUtils.getMemBerId(host)).openStream().readAllBytes(), "UTF-8");
	}

	@Test
	public void shoppingProxiesAProductCancelsAProxyAndDeletesAShare() throws Exception {
		openFromDashboard("分销商城", DistriBution_ShoppingFragment.class);
		waitForText(page().getView(), "真皮方向盘套");
		// 四季通用汽车座套 starts out proxied, so its button already offers to cancel; tapping 真皮方向盘套
		// proxies it.
		assertEquals("取消代理", label("四季通用汽车座套", R.id.downUp_text));
		tap("真皮方向盘套", R.id.shop_del_Layout);
		answerDialog("成功代理", "确定");
		assertEquals("取消代理", label("真皮方向盘套", R.id.downUp_text));
		tap("四季通用汽车座套", R.id.shop_del_Layout);
		// Cancelling asks for confirmation and then reports success, so the two dialogs are
		// answered in that order.
		answerDialog("确定不再代理该产品吗？", "确定");
		answerDialog("成功取消该产品代理", "确定");
		assertEquals("我要代理", label("四季通用汽车座套", R.id.downUp_text));
		// The share deleted below is checked on the server by its id 102, present before and gone
		// after.
		assertTrue(shares().contains("\"id\":\"102\""));
		assertEquals("删除分享", label("真皮方向盘套", R.id.edit_text));
		tap("真皮方向盘套", R.id.edit_Layout);
		answerDialog("确定删除该产品吗？", "确定");
		answerDialog("删除成功", "确定");
		assertFalse(shares().contains("\"id\":\"102\""));

		// Reopening the shopping page from the home button and then the shop list shows the
		// changes outlast the page that made them: the new proxy is in the shop, the cancelled one
		// is not.
		tab().onBackPressed();
		waitForPage(Home_PageMainShowFragment_layout1.class);
		tab().findViewById(R.id.home_page_shopping_btn).performClick();
		waitForPage(DistriBution_ShoppingFragment.class);
		waitForText(page().getView(), "真皮方向盘套");
		tab().onBackPressed();
		waitForPage(Home_PageMainShowFragment_layout1.class);
		clickItem(page().getView(), "我的店铺");
		waitForPage(DistriBution_ShopReplaceFragment.class);
		waitForText(page().getView(), "真皮方向盘套");
		assertNull(findText(page().getView(), "四季通用汽车座套"));
	}

	@Test
	public void shelvingMovesProductsBetweenTheListsAndABlockedShopSendsNothing() throws Exception {
		openFromDashboard("我的店铺", DistriBution_ShopReplaceFragment.class);
		waitForText(page().getView(), "四季通用汽车座套");
		// Taking 四季通用汽车座套 off leaves 原厂雨刮器 on the shelf; the callable waits until the list shows
		// exactly that.
		takeOffTheShelf("四季通用汽车座套", new Callable<Boolean>() {
			@Override
			public Boolean call() {// the list has reloaded
				return findText(page().getView(), "原厂雨刮器") != null && findText(page().getView(), "四季通用汽车座套") == null;
			}
		});
		// Removing the last shelved product must reveal the list's empty view rather than leave
		// stale rows.
		takeOffTheShelf("原厂雨刮器", new Callable<Boolean>() {
			@Override
			public Boolean call() {// the last product on the shelf has gone from the list
				return page().getView().findViewById(R.id.list_page_empty).getVisibility() == View.VISIBLE;
			}
		});
		assertNull(findText(page().getView(), "原厂雨刮器"));
		// The off-shelf tab lists 原厂雨刮器, which is deleted there for good through a confirm dialog
		// and then a success dialog.
		showTab("已下架", "原厂雨刮器");
		tap("原厂雨刮器", R.id.shop_del_Layout);
		answerDialog("确定删除该产品吗？", "确定");
		answerDialog("成功删除该产品", "确定");
		assertNull(findText(page().getView(), "原厂雨刮器"));
		// Off-shelf rows show 删除 in downUp_text and 上架 in downUp_word; tapping downUp shelves the
		// product and drops it from this tab.
		assertEquals("删除", label("高清行车记录仪", R.id.downUp_text));
		assertEquals("上架", label("高清行车记录仪", R.id.downUp_word));
		tap("高清行车记录仪", R.id.downUp);
		answerDialog("该商品已成功上架", "确定");
		assertNull(findText(page().getView(), "高清行车记录仪"));
		assertTrue(findText(page().getView(), "四季通用汽车座套") != null);
		// Cancelling the proxy on the server behind the app's back makes the next shelving of
		// 四季通用汽车座套 fail, so it stays off the 出售中 tab.
		new URL(server.getAddress() + "/EPlus/product_removeProxyAppProduct.action?productId=101&memberId=" + MemberUtils.getMemBerId(host))
				.openStream().close();// the proxy is cancelled elsewhere (分销商城) meanwhile
		tap("四季通用汽车座套", R.id.downUp);
		answerDialog("该商品上架失败", "确定");
		showTab("出售中", "高清行车记录仪");
		assertNull(findText(page().getView(), "四季通用汽车座套"));

		// With the shop blocked, each of the two taps must toast 您的店铺已被屏蔽！: toasts grow by exactly
		// two and no dialog is added, measured against the totals taken before the taps.
		AppState.shopEnabled = false;
		int dialogs = ShadowDialog.getShownDialogs().size(), toasts = ShadowToast.shownToastCount();
		tap("高清行车记录仪", R.id.shop_del_Layout);
		tap("高清行车记录仪", R.id.downUp);
		assertEquals("您的店铺已被屏蔽！", ShadowToast.getTextOfLatestToast());
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void theOffShelfTabKeepsItsRowsWhenItsPageIsShownAgain() throws Exception {
		openFromDashboard("我的店铺", DistriBution_ShopReplaceFragment.class);
		waitForText(page().getView(), "四季通用汽车座套");
		showTab("已下架", "高清行车记录仪");
		tap("高清行车记录仪", R.id.edit_Layout);
		waitForPage(DistriBution_EditFragment.class);
		// Coming back from the edit page unchanged must keep the off-shelf rows, and the row must
		// still shelve its product afterwards.
		tab().onBackPressed();
		waitForPage(DistriBution_ShopReplaceFragment.class);
		waitForText(page().getView(), "高清行车记录仪");
		tap("高清行车记录仪", R.id.downUp);
		answerDialog("该商品已成功上架", "确定");
	}

	@Test
	public void editSavesTheFormAndTheShopsCategoriesAreRenamedAndDeleted() throws Exception {
		openFromDashboard("我的店铺", DistriBution_ShopReplaceFragment.class);
		waitForText(page().getView(), "原厂雨刮器");
		tap("原厂雨刮器", R.id.edit_Layout);
		waitForPage(DistriBution_EditFragment.class);
		View form = page().getView();
		// The form opens pre-filled with the stored price formatted to two decimals.
		assertEquals("45.00", ((EditText) form.findViewById(R.id.distribution_edit_price)).getText().toString());
		((EditText) form.findViewById(R.id.distribution_edit_name)).setText("雨刮器套装");
		((EditText) form.findViewById(R.id.distribution_edit_price)).setText("");
		// distribution_edit_onshelf saves the form and shelves the product, then returns to the
		// shop list.
		form.findViewById(R.id.distribution_edit_onshelf).performClick();
		answerDialog("请填写商品名称和价格", "确定");
		((EditText) form.findViewById(R.id.distribution_edit_price)).setText("52.5");
		form.findViewById(R.id.distribution_edit_onshelf).performClick();
		answerDialog("该商品已成功上架", "确定");
		waitForPage(DistriBution_ShopReplaceFragment.class);
		waitForText(page().getView(), "雨刮器套装");
		// The entered 52.5 comes back on the list as 52.50.
		assertEquals("52.50", label("雨刮器套装", R.id.price));

		showTab("分类", "汽车用品");
		assertEquals("2个商品", label("车载电子", R.id.distribution_category_list_item_count));
		// Rename buttons stay invisible until 编辑 is tapped, which the next step does before
		// tapping one.
		assertEquals(View.INVISIBLE, row("汽车用品").findViewById(R.id.distribution_category_list_item_bt_edit).getVisibility());
		clickText(page().getView(), "编辑");
		tap("汽车用品", R.id.distribution_category_list_item_bt_edit);
		// The rename dialog's field is found by its pre-filled current name.
		EditText name = (EditText) findText(dialog().getWindow().getDecorView(), "汽车用品");
		name.setText("座椅用品");
		answerDialog("修改分类名称", "确定");
		waitForText(page().getView(), "座椅用品");
		tap("车载电子", R.id.distribution_category_list_item_bt_delete);
		answerDialog("确定删除分类“车载电子”吗？", "确定");
		// The list reloads after the delete asynchronously, so the test polls until the row is
		// gone, then checks another category survived.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findText(page().getView(), "车载电子") == null;
			}
		});
		assertTrue(findText(page().getView(), "二手车配件") != null);
	}
}
