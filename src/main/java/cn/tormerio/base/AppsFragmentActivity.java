/*
 * Hosts one tab's page stack. onCreate builds a navigation bar, with a centred title and a hidden
 * back button, above a frame container. It then creates the root fragment from the class named in
 * the "fragment" extra and adds it under tag "0". Pages pushed later carry their stack depth as
 * tag. Back presses, titles and activity results are routed to the current page or to the page
 * found by tag.
 */
package cn.tormerio.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.CallBackManager;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.views.LoadingDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Tab内的页面容器：导航栏 + 页面栈（根页面由extra "fragment"给出）
 */
public class AppsFragmentActivity extends android.support.v4.app.FragmentActivity {
	/**
	 * Fixed view ID for the page container. AppsRootFragment uses it in its replace transactions.
	 */
	static final int CONTAINER_ID = 0x00ba5e01;
	public AppsRootFragment rootFragment;
	/**
	 * Both fields point to the root page. Fragments attaching later read navigationFragment to
	 * find their push target.
	 */
	public AppsRootFragment navigationFragment;
	public LoadingDialog loadingDialog;
	private RelativeLayout navigationView;
	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//页面栈由extra重建，不恢复旧的fragment
		super.onCreate(null);
		// The image loader is process-wide, so it is initialised only once, with the default
		// configuration, by whichever activity gets here first.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		navigationView = new RelativeLayout(this);
		navigationView.setBackgroundColor(Color.rgb(0xe2, 0x3a, 0x3a));
		titleView = new TextView(this);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		titleView.setSingleLine(true);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		navigationView.addView(titleView, titleParams);
		Button backButton = new Button(this);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setBackgroundColor(Color.TRANSPARENT);
		backButton.setVisibility(View.GONE);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		navigationView.addView(backButton, backParams);
		root.addView(navigationView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(this, 48)));
		FrameLayout container = new FrameLayout(this);
		container.setId(CONTAINER_ID);
		// Height 0 with weight 1 makes the container fill all the space under the 48dp bar.
		root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		FragmentManager fm = getSupportFragmentManager();
		backButton.setOnClickListener(new NavigationBackClickListener(this));
		fm.addOnBackStackChangedListener(new NavigationStackListener(this, backButton));
		AppsRootFragment fragment;
		try {
			// Any failure, including a missing extra (forName(null) throws), becomes a
			// RuntimeException and the activity fails to start.
			fragment = (AppsRootFragment) Class.forName(getIntent().getStringExtra("fragment")).newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		fragment.tab_index = getIntent().getIntExtra("index", 0);
		// The root is its own navigator, so pushNext on it runs the transaction directly.
		fragment.navigationFragment = fragment;
		rootFragment = navigationFragment = fragment;
		// Tag "0" marks the root, and pushed pages get "1", "2" and so on; onActivityResult relies
		// on these tags.
		fm.beginTransaction().add(CONTAINER_ID, fragment, "0").commit();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	//整个导航栏（RelativeLayout）
	public View appsFragmentGetNavigationView() {
		return navigationView;
	}

	public Fragment GetCurrentFragment() {
		return getSupportFragmentManager().findFragmentById(CONTAINER_ID);
	}

	@Override
	public void onBackPressed() {
		Fragment current = GetCurrentFragment();
		// A page with isShowBackDialog set handles back itself. Otherwise one page is popped, or,
		// on the root, exit() finishes the hosting activity.
		if (current instanceof AppsRootFragment && ((AppsRootFragment) current).isShowBackDialog) {
			((AppsRootFragment) current).onBackPressed();
		} else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			exit();
		}
	}

	//requestCode = 页面tag*10 + 页面自己的requestCode
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For example, requestCode 23 goes to the page tagged "2" with its own code 3, so a page's
		// own code must be 0 to 9. Codes with bits above the low 16 set carry the support
		// library's fragment encoding, so they skip the lookup and go to super.
		Fragment f = (requestCode >> 16) != 0 ? null : getSupportFragmentManager().findFragmentByTag(String.valueOf(requestCode / 10));
		if (f != null) {
			f.onActivityResult(requestCode % 10, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		CallBackManager.getInstance().remove(this);
		super.onDestroy();
	}

	/**
	 * Inside a tab host the parent is finished, closing the whole tabbed screen; otherwise only
	 * this activity finishes.
	 */
	public void exit() {
		(getParent() != null ? getParent() : this).finish();
	}

	public void test() {
	}

	public void sendDirect(String tabId) {
	}

	public void sendDirectFromNormalTab(String tabId) {
	}
}
