/*
 * Tests the member's shipping-address pages: adding through the form with its province, city and
 * area pickers, editing, setting a default, deleting, the empty list, paging, and network
 * failures. Tests log in through openMineTabAs. Some first seed addresses straight on the test
 * server with addAddress, then open the list. pick, type and the list helpers act on page(), so
 * each expects the named page to be current. The failure tests stop the server, and failed() then
 * checks that each request ends with the network toast and a closed loading.
 */
package cn.tormerio.weishang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.vo.AddressInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.mine.central.AreaFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_AddGetAddressFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_ChangeAddressFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetAddressFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetCityFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetProviceFragment;

import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MineAddressTest extends MineTestBase {

	/** Picks a region on the province, city or area page, which goes back by itself. */
	void pick(int field, Class<?> type, String name) throws Exception {
		// The picker page returns to the add page by itself after a choice, which the last wait
		// confirms.
		page().getView().findViewById(field).performClick();
		waitForPage(type);
		waitForText(page().getView(), name);
		clickItem(page().getView(), name);
		waitForPage(Mine_AddGetAddressFragment.class);
	}

	void type(int field, String text) {
		((EditText) page().getView().findViewById(field)).setText(text);
	}

	/** The request failed: its loading has closed and the network message shows. */
	static void failed() throws Exception {
		waitForToast("网络连接失败，请检查网络");
		waitForLoading();
		// Clearing the toasts lets the next failed() wait for a new toast instead of matching this
		// one.
		ShadowToast.reset();
	}

	/** Adds an address of the logged-in member with the shop's action (adding through the form is the first test's job). */
	void addAddress(String address) throws Exception {
		// Contact and address are URL-encoded into a GET query; the stream is opened and closed to
		// send the request without reading the reply.
		new URL(server.getAddress() + "/EPlus/member_addCustomerAddress.action?memberId=" + MemberUtils.getWSMemBerId(host)
				+ "&contactPerson=" + URLEncoder.encode("赵六", "UTF-8") + "&mobilePhone=13900000008&provinceId=36&cityId=3601&areaId=360102&address="
				+ URLEncoder.encode(address, "UTF-8")).openStream().close();
	}

	/** The addresses the list holds, each once. */
	static Set<String> addressIds(AdapterView<?> list) {
		Set<String> ids = new HashSet<String>();
		// Items that are not AddressInfo are skipped; ids.add returns false on a repeated id,
		// which fails with "shown twice".
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof AddressInfo)
				assertTrue("shown twice", ids.add(((AddressInfo) list.getAdapter().getItem(i)).getId()));
		return ids;
	}

	@Test
	public void addChangeSetDefaultAndDeleteAddresses() throws Exception {
		openMineTabAs("13800000003");
		clickText(page().getView(), "收货地址");
		waitForPage(Mine_GetAddressFragment.class);
		waitForText(page().getView(), "江西省南昌市东湖区八一大道100号");
		clickText(page().getView(), "新增收货地址");
		waitForPage(Mine_AddGetAddressFragment.class);
		clickText(page().getView(), "保存");
		// With the form empty, saving stops at the first rule, the missing consignee.
		assertEquals("收货人不能为空!", ShadowToast.getTextOfLatestToast());
		page().getView().findViewById(R.id.mine_addaddress_city).performClick();
		// The city picker refuses to open before a province is chosen.
		assertEquals("请先选择省级", ShadowToast.getTextOfLatestToast());
		pick(R.id.mine_addaddress_province, Mine_GetProviceFragment.class, "广东省");
		pick(R.id.mine_addaddress_city, Mine_GetCityFragment.class, "广州市");
		pick(R.id.mine_addaddress_area, AreaFragment.class, "天河区");
		type(R.id.mine_addaddress_name, "张三");
		type(R.id.mine_addaddress_phone, "13900000009");
		clickText(page().getView(), "保存");
		// With the region, name and phone filled, the missing detail address is what stops the
		// save.
		assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
		type(R.id.mine_addaddress_address, "天河路1号");
		clickText(page().getView(), "保存");
		waitForPage(Mine_GetAddressFragment.class);
		// The list shows province, city, area and detail joined into one string.
		waitForText(page().getView(), "广东省广州市天河区天河路1号");

		clickText(row(page().getView(), "张三"), "编辑");
		waitForPage(Mine_ChangeAddressFragment.class);
		assertEquals("张三", ((EditText) page().getView().findViewById(R.id.mine_addaddress_name)).getText().toString());
		type(R.id.mine_addaddress_address, "天河路2号");
		clickText(page().getView(), "保存");
		waitForPage(Mine_GetAddressFragment.class);
		waitForText(page().getView(), "广东省广州市天河区天河路2号");

		// Tapping the row itself makes that address the default.
		clickText(page().getView(), "张三");
		waitForToast("保存成功");
		final AdapterView<?> list = (AdapterView<?>) page().getView().findViewById(R.id.shopcartlistview_listview);
		// Once it is the default the address moves to the first row; child 0 of the list is the
		// refresh header.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findText(list.getChildAt(1), "张三") != null; // the first address, under the refresh header
			}
		});
		clickText(row(page().getView(), "张三"), "删除");
		// The default address refuses deletion with a toast and no dialog.
		assertEquals("默认收货地址不能删除", ShadowToast.getTextOfLatestToast());
		clickText(row(page().getView(), "王五"), "删除");
		clickText(dialog().getWindow().getDecorView(), "确定");
		waitForToast("删除成功!");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findText(page().getView(), "王五") == null;
			}
		});
		assertNotNull(findText(page().getView(), "张三"));
	}

	@Test
	public void aMemberWithoutAddressesGetsTheEmptyPageAndItsAddButton() throws Exception {
		openMineTabAs("13800000001");
		clickText(page().getView(), "收货地址");
		waitForPage(Mine_GetAddressFragment.class);
		waitForText(page().getView(), "您还没有收货地址");
		clickText(page().getView(), "新增收货地址");
		waitForPage(Mine_AddGetAddressFragment.class);
	}

	@Test
	public void theLoadedSecondPageIsNotAddedAgainOnReturnFromTheEditPage() throws Exception {
		openMineTabAs("13800000003");
		// Ten addresses are added to the member's seeded one, eleven in all, so the list must load
		// more than one page to show them all.
		for (int i = 1; i <= 10; i++)
			addAddress("赣江路" + i + "号");
		clickText(page().getView(), "收货地址");
		waitForPage(Mine_GetAddressFragment.class);
		final ListView list = (ListView) page().getView().findViewById(R.id.shopcartlistview_listview);
		waitForText(list, "赣江路1号");
		// Selecting the last row before the footers scrolls to the end of the list, and the wait
		// then expects all eleven.
		list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return addressIds(list).size() == 11;
			}
		});
		list.setSelection(0);
		idle();
		clickText(row(list, "王五"), "编辑");
		waitForPage(Mine_ChangeAddressFragment.class);
		tab().onBackPressed();
		waitForPage(Mine_GetAddressFragment.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// After returning from the edit page, the test waits for the list to change, then
				// for loading to end, and only then checks for duplicates.
				return addressIds(list).size() != 11;
			}
		});
		waitForLoading();
		addressIds(list); // each address once
	}

	@Test
	public void aFailingServerEndsTheAddressAndCityRequestsOfTheAddPageWithTheNetworkMessage() throws Exception {
		openMineTabAs("13800000003");
		clickText(page().getView(), "收货地址");
		waitForPage(Mine_GetAddressFragment.class);
		clickText(page().getView(), "新增收货地址");
		waitForPage(Mine_AddGetAddressFragment.class);
		pick(R.id.mine_addaddress_province, Mine_GetProviceFragment.class, "广东省");
		pick(R.id.mine_addaddress_city, Mine_GetCityFragment.class, "广州市");
		pick(R.id.mine_addaddress_area, AreaFragment.class, "天河区");
		type(R.id.mine_addaddress_name, "张三");
		type(R.id.mine_addaddress_phone, "13900000009");
		type(R.id.mine_addaddress_address, "天河路1号");
		// The server is stopped only after the form is filled, so that the save request itself
		// fails.
		server.stop();
		clickText(page().getView(), "保存");
		failed();
		// With a province still chosen, the city picker opens, and its city request fails as well.
		page().getView().findViewById(R.id.mine_addaddress_city).performClick();
		waitForPage(Mine_GetCityFragment.class);
		failed();
	}

	@Test
	public void aFailingServerEndsTheDefaultDeleteAndRefreshRequestsOfTheListWithTheNetworkMessage() throws Exception {
		openMineTabAs("13800000003");
		addAddress("赣江路1号");
		clickText(page().getView(), "收货地址");
		waitForPage(Mine_GetAddressFragment.class);
		waitForText(page().getView(), "赵六");
		server.stop();
		clickText(page().getView(), "赵六");
		failed();
		clickText(row(page().getView(), "赵六"), "删除");
		clickText(dialog().getWindow().getDecorView(), "确定");
		failed();
		View list = page().getView().findViewById(R.id.shopcartlistview_listview);
		pullToRefresh(list);
		// The header is taken while it refreshes, so the same view can be checked after the
		// failure.
		TextView header = findText(list, "刷新中");
		failed();
		// Once the failed refresh ends, the header collapses to height 0.
		assertEquals(0, header.getLayoutParams().height);
	}
}
