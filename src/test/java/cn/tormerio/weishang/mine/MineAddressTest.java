package cn.tormerio.weishang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.AdapterView;
import android.widget.EditText;

import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.mine.central.AreaFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_AddGetAddressFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_ChangeAddressFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetAddressFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetCityFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetProviceFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MineAddressTest extends MineTestBase {

	/** Picks a region on the province, city or area page, which goes back by itself. */
	void pick(int field, Class<?> type, String name) throws Exception {
		page().getView().findViewById(field).performClick();
		waitForPage(type);
		waitForText(page().getView(), name);
		clickItem(page().getView(), name);
		waitForPage(Mine_AddGetAddressFragment.class);
	}

	void type(int field, String text) {
		((EditText) page().getView().findViewById(field)).setText(text);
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
		assertEquals("收货人不能为空!", ShadowToast.getTextOfLatestToast());
		page().getView().findViewById(R.id.mine_addaddress_city).performClick();
		assertEquals("请先选择省级", ShadowToast.getTextOfLatestToast());
		pick(R.id.mine_addaddress_province, Mine_GetProviceFragment.class, "广东省");
		pick(R.id.mine_addaddress_city, Mine_GetCityFragment.class, "广州市");
		pick(R.id.mine_addaddress_area, AreaFragment.class, "天河区");
		type(R.id.mine_addaddress_name, "张三");
		type(R.id.mine_addaddress_phone, "13900000009");
		clickText(page().getView(), "保存");
		assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
		type(R.id.mine_addaddress_address, "天河路1号");
		clickText(page().getView(), "保存");
		waitForPage(Mine_GetAddressFragment.class);
		waitForText(page().getView(), "广东省广州市天河区天河路1号");

		clickText(row(page().getView(), "张三"), "编辑");
		waitForPage(Mine_ChangeAddressFragment.class);
		assertEquals("张三", ((EditText) page().getView().findViewById(R.id.mine_addaddress_name)).getText().toString());
		type(R.id.mine_addaddress_address, "天河路2号");
		clickText(page().getView(), "保存");
		waitForPage(Mine_GetAddressFragment.class);
		waitForText(page().getView(), "广东省广州市天河区天河路2号");

		clickText(page().getView(), "张三");
		waitForToast("保存成功");
		final AdapterView<?> list = (AdapterView<?>) page().getView().findViewById(R.id.shopcartlistview_listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return findText(list.getChildAt(1), "张三") != null; // the first address, under the refresh header
			}
		});
		clickText(row(page().getView(), "张三"), "删除");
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
}
