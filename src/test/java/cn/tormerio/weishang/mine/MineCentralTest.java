/*
 * Logs in from the mine tab, opens each member-centre entry and returns with back, checking the
 * page class each one opens. After the loop, logging out brings back the login entry and removes
 * the member name.
 */
package cn.tormerio.weishang.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_ChangePasswordFixFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetAddressFragment;
import cn.tormerio.weishang.weidian.mine.collect.Mine_MyCollectFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_MyOrderFragment;

import org.junit.Test;

public class MineCentralTest extends MineTestBase {

	@Test
	public void loginEntryThenMemberNameAndEntriesOpenTheirPages() throws Exception {
		openMineTabAs("13800000003");
		waitForText(page().getView(), "老客户王五");
		// Each pair is an entry's label and the page class it must open.
		Object[][] entries = { { "我的订单", Mine_MyOrderFragment.class }, { "我的收藏", Mine_MyCollectFragment.class },
				{ "收货地址", Mine_GetAddressFragment.class }, { "修改密码", Mine_ChangePasswordFixFragment.class } };
		for (Object[] entry : entries) {
			clickText(page().getView(), (String) entry[0]);
			waitForPage((Class<?>) entry[1]);
			tab().onBackPressed();
			waitForPage(MineCentral_PageFragment.class);
		}
		clickText(page().getView(), "退出登录");
		assertNotNull(findText(page().getView(), "登录 / 注册"));
		assertNull(findText(page().getView(), "老客户王五"));
	}
}
