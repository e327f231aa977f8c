package cn.tormerio.weishang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.tormerio.weishang.home_page.Home_PageFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void launcherShowsTheTabBarAndTheHomePage() throws Exception {
		launch();
		TextView label = (TextView) host.findViewById(R.id.tv_tabLabel3);
		assertEquals("申请\n分销", label.getText().toString());
		waitForPage(Home_PageFragment.class);
		assertTrue(page() instanceof Home_PageFragment);
	}
}
