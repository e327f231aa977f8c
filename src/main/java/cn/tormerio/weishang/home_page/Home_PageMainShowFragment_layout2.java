/*
 * Shows the same page as its parent, with both request callbacks and the login receiver replaced.
 */
package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.BrandInfoBean;

/**
 * 分销管理（Tab 2 的根页面，布局2：AppConfig.layoutType == 3），页面与布局1相同，使用布局2的回调
 */
public class Home_PageMainShowFragment_layout2 extends Home_PageMainShowFragment_layout1 {
	BrandInfoBean branchInfo;

	@Override
	HttpRequestListener brandInfoCallback() {
		return new HomePageLayout2BrandInfoCallback(this);
	}

	@Override
	HttpRequestListener mainCallback() {
		return new HomePageLayout2MainCallback(this);
	}

	@Override
	BroadcastReceiver newLoginReceiver(String action) {
		return new HomePageLayout2LoginReceiver(this, action);
	}

	@Override
	void setFxText() {
		// Copies branchInfo into brandInfo before the parent reads brandInfo, so whatever is
		// stored in branchInfo becomes the branch that is shown.
		brandInfo = branchInfo;
		super.setFxText();
	}

	void refreshViews() {
		refreshBranchViews();
	}
}
