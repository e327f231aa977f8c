/*
 * Header view for the second home layout. It inflates the shop header layout, puts an auto-playing
 * banner into its container and wires the entry buttons to one click handler. Hot products, search
 * and brand introduction push new fragments onto the root fragment's navigation stack. All
 * products broadcasts locally and then switches the host tab after a delay. showUi reads mainBean
 * to fill the banner, shop name and logo, and saves the name and logo to config.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.home_page.view.TOPAutoPlayViewpage2;
import cn.tormerio.weishang.weidian.product.Product_SearChFragment;

/** 主页2头部View */
public final class ShopHeaderView extends LynxBaseView2 implements View.OnClickListener {

	// 消息控件
	/** 店铺Logo */
	private ImageView logoImage;
	/** 店名 */
	private TextView shopNameText;

	// 按钮控件
	/** 热门产品按钮 */
	private LinearLayout hotProductLayout;
	/** 全部产品按钮 */
	private LinearLayout allProductLayout;
	/** 搜索按钮 */
	private LinearLayout searchLayout;
	/** 品牌简介按钮 */
	private LinearLayout brandIntroLayout;
	/**
	 * Posts the delayed tab switch for the all-products button.
	 */
	private Handler handler = new ShopHeaderHandler(this);

	private View rootView;

	/**
	 * Package-visible so SelectFirstTabRunnable can reach the parent tab host through it.
	 */
	Home_PageFragmentActivity activity;

	/** 包含Banner的Layout */
	private LinearLayout bannerContainer;
	/** 自动段滚动Banner */
	private TOPAutoPlayViewpage2 autoPlayBanner;

	/**
	 * Both constructors set rootFragment and activity before calling init, which needs both to
	 * build the banner.
	 */
	public ShopHeaderView(Context context, AttributeSet attrs, AppsRootFragment fragment) {
		super(context, attrs);
		rootFragment = fragment;
		// The context must be a Home_PageFragmentActivity, or this cast throws ClassCastException.
		activity = (Home_PageFragmentActivity) context;
		init();
	}

	public ShopHeaderView(Context context, AppsRootFragment fragment) {
		super(context);
		rootFragment = fragment;
		activity = (Home_PageFragmentActivity) context;
		init();

	}

	@Override
	public void init() {
		// The layout is inflated without a parent, so its root's layout attributes are dropped and
		// the MATCH_PARENT params apply when it is added at the end.
		rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.weidian_main_3_shop_header, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		hotProductLayout = (LinearLayout) rootView.findViewById(R.id.weidian2_hot_product_layout);
		bannerContainer = (LinearLayout) rootView.findViewById(R.id.weidian2_banner_container);
		allProductLayout = (LinearLayout) rootView.findViewById(R.id.weidian2_all_product_layout);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.weidian2_searcg_layout);
		brandIntroLayout = (LinearLayout) rootView.findViewById(R.id.weidian2_brand_intro_layout);
		logoImage = (ImageView) rootView.findViewById(R.id.logoImg);
		shopNameText = (TextView) rootView.findViewById(R.id.shop_name_text);
		// The banner is created with the activity and the root fragment; its data arrives later
		// through showUi.
		autoPlayBanner = new TOPAutoPlayViewpage2(activity, rootFragment);
		autoPlayBanner.configHW(640, 260);
		bannerContainer.addView(autoPlayBanner);
		hotProductLayout.setOnClickListener(this);
		brandIntroLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		allProductLayout.setOnClickListener(this);
		logoImage.setOnClickListener(this);
		this.addView(rootView, lp);
	}

	/** 点击事件监听 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		/** 热门产品按钮 */
		case R.id.weidian2_hot_product_layout:
			// A new fragment is created on each tap and pushed onto the root fragment's navigation
			// stack.
			LynxHome_HotProduct_PageFragment fragment = new LynxHome_HotProduct_PageFragment();
			rootFragment.navigationFragment.pushNext(fragment, true);
			break;
		/** 全部产品 */
		case R.id.weidian2_all_product_layout:
			// LocalBroadcastManager delivers asynchronously on the main thread, so the tab switch
			// is posted 500 ms later rather than run immediately.
			LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Product_PageFragment_all"));
			handler.postDelayed(new SelectFirstTabRunnable(this), 500);
			break;
		/** 搜索按钮 */
		case R.id.weidian2_searcg_layout:
			Product_SearChFragment searchFragment = new Product_SearChFragment();
			rootFragment.navigationFragment.pushNext(searchFragment, true);
			break;
		case R.id.weidian2_brand_intro_layout:

			Home_BrandIntroductionFragment_2 brandFragment = new Home_BrandIntroductionFragment_2();
			rootFragment.navigationFragment.pushNext(brandFragment, true);
			break;

		// Logo taps and any other id end here, and nothing happens.
		default:
			break;
		}
	}

	/** 显示Banner、店名与Logo，并保存店名和Logo */
	@Override
	public void showUi() {

		// With no mainBean, nothing is shown or saved.
		if (mainBean != null) {
			autoPlayBanner.setmMianBean(mainBean);
			autoPlayBanner.showUi();
			shopNameText.setText(mainBean.getBranchName());
			// Loads the logo URL into logoImage through the shared image helper.
			ImageLoadUtils.imageload_yuan_180(activity, logoImage, mainBean.getLogo());
			// The name and logo are saved only when non-empty, so an empty field does not
			// overwrite a stored value.
			if (!TextUtils.isEmpty(mainBean.getBranchName())) {
				ConfigUtils.saveConfig(activity, "loginFile", "main_2_shop_name", mainBean.getBranchName(), 5, true);
			}

			if (!TextUtils.isEmpty(mainBean.getLogo())) {
				ConfigUtils.saveConfig(activity, "loginFile", "main_2_shop_icon", mainBean.getLogo(), 5, true);
			}

		}
	}
}
