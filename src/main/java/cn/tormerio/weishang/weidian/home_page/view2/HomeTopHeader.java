/*
 * Builds the home page search bar: a white strip with one grey, rounded "search" text box. Tapping
 * the box pushes the product search fragment onto the root fragment's navigation stack. The
 * constructor stores the fragment before it calls init, following the base class contract.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.weishang.weidian.product.Product_SearChFragment;

/** 主页2搜索栏：点击进入店内商品搜索 */
public class HomeTopHeader extends LynxBaseView2 implements View.OnClickListener {

	public HomeTopHeader(Context context, AppsRootFragment fragment) {
		super(context);
		// This must be set before any click, because onClick dereferences
		// rootFragment.navigationFragment.
		rootFragment = fragment;
		init();
	}

	@Override
	public void init() {
		// 8 dp is converted to pixels once. It is reused as the outer padding and the inner
		// padding, and doubled for the corner radius.
		int padding = ViewUtils.dip2px(context, 8);
		setPadding(padding, padding, padding, padding);
		setBackgroundColor(Color.WHITE);
		TextView searchText = new TextView(context);
		searchText.setText("搜索店内商品");
		searchText.setTextColor(Color.GRAY);
		searchText.setGravity(Gravity.CENTER);
		searchText.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xFFEEEEEE);
		// The radius is twice the padding, which is 16 dp, so the box has rounded ends.
		background.setCornerRadius(padding * 2);
		searchText.setBackgroundDrawable(background);
		searchText.setOnClickListener(this);
		// The box fills the width, and its height wraps the text plus its padding.
		addView(searchText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onClick(View v) {
		rootFragment.navigationFragment.pushNext(new Product_SearChFragment(), true);
	}
}
