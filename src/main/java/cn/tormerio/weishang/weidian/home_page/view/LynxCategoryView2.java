/*
 * Shows a grid of six category cells, each an icon and a title, filled from the category list of
 * the bean held by the base view. init inflates the layout, wires the six titles to this view's
 * onClick and sizes every cell to a third of the usable screen width. showUi later writes titles
 * from the bean, hiding titles that have no data and cells beyond the category count. A title
 * click reads the category at the same index, stores it in ProductCategoryCache, sends a local
 * broadcast and posts a delayed OpenCategoryTask1 on this view's handler.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.common.ProductCategoryCache;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.R;

import java.util.ArrayList;
import java.util.List;

public class LynxCategoryView2 extends LynxBaseView implements View.OnClickListener {

	/**
	 * Receives the delayed OpenCategoryTask1 posts made in onClick.
	 */
	private Handler handler = new CategoryHandler(this);

	private ImageView categoryIcon1;
	private ImageView categoryIcon2;
	private ImageView categoryIcon3;
	private ImageView categoryIcon4;
	private ImageView categoryIcon5;
	private ImageView categoryIcon6;
	private TextView categoryTitle1;
	private TextView categoryTitle2;
	private TextView categoryTitle3;
	private TextView categoryTitle4;
	private TextView categoryTitle5;
	private TextView categoryTitle6;

	private View contentView;
	private View bottomDivider;
	private RelativeLayout categoryCell1;
	private RelativeLayout categoryCell2;
	private RelativeLayout categoryCell3;
	private RelativeLayout categoryCell4;
	private RelativeLayout categoryCell5;
	private RelativeLayout categoryCell6;
	/**
	 * Holds the six cells in display order, so list index j is the cell for category j; init and
	 * showUi both index it from 0 to 5.
	 */
	private List<RelativeLayout> categoryCells;

	/**
	 * Cast from the constructor's context, so both constructors throw ClassCastException unless
	 * the context is a Home_PageFragmentActivity.
	 */
	Home_PageFragmentActivity activity;

	public LynxCategoryView2(Context context, AttributeSet attrs, AppsRootFragment fragment) {
		super(context, attrs);

		// The fragment and activity are set before init because init reads the activity for the
		// screen width.
		this.mFragment = fragment;
		activity = (Home_PageFragmentActivity) context;
		init();
	}

	public LynxCategoryView2(Context context, AppsRootFragment fragment) {
		super(context);

		this.mFragment = fragment;
		activity = (Home_PageFragmentActivity) context;
		init();
	}

	@Override
	public void init() {

		categoryCells = new ArrayList<RelativeLayout>();
		// 实例化代表容器的View
		contentView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.home_category_view2, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		categoryCell1 = (RelativeLayout) contentView
				.findViewById(R.id.category_cell1);
		categoryCell2 = (RelativeLayout) contentView
				.findViewById(R.id.category_cell2);
		categoryCell3 = (RelativeLayout) contentView
				.findViewById(R.id.category_cell3);
		categoryCell4 = (RelativeLayout) contentView
				.findViewById(R.id.category_cell4);
		categoryCell5 = (RelativeLayout) contentView
				.findViewById(R.id.category_cell5);
		categoryCell6 = (RelativeLayout) contentView
				.findViewById(R.id.category_cell6);
		bottomDivider = (View) contentView.findViewById(R.id.bottom_divider_2);

		// The order of these adds fixes the index-to-cell mapping that showUi's hide loop depends
		// on.
		categoryCells.add(categoryCell1);
		categoryCells.add(categoryCell2);
		categoryCells.add(categoryCell3);
		categoryCells.add(categoryCell4);
		categoryCells.add(categoryCell5);
		categoryCells.add(categoryCell6);

		categoryIcon1 = (ImageView) contentView
				.findViewById(R.id.category_icon1);
		categoryIcon2 = (ImageView) contentView
				.findViewById(R.id.category_icon2);
		categoryIcon3 = (ImageView) contentView
				.findViewById(R.id.category_icon3);
		categoryIcon4 = (ImageView) contentView
				.findViewById(R.id.category_icon4);
		categoryIcon5 = (ImageView) contentView
				.findViewById(R.id.category_icon5);
		categoryIcon6 = (ImageView) contentView
				.findViewById(R.id.category_icon6);

		categoryTitle1 = (TextView) contentView
				.findViewById(R.id.category_title1);
		categoryTitle2 = (TextView) contentView
				.findViewById(R.id.category_title2);
		categoryTitle3 = (TextView) contentView
				.findViewById(R.id.category_title3);
		categoryTitle4 = (TextView) contentView
				.findViewById(R.id.category_title4);
		categoryTitle5 = (TextView) contentView
				.findViewById(R.id.category_title5);
		categoryTitle6 = (TextView) contentView
				.findViewById(R.id.category_title6);

		// Only the titles get click listeners, so taps on an icon or elsewhere in a cell never
		// reach onClick.
		categoryTitle1.setOnClickListener(this);
		categoryTitle2.setOnClickListener(this);
		categoryTitle3.setOnClickListener(this);
		categoryTitle4.setOnClickListener(this);
		categoryTitle5.setOnClickListener(this);
		categoryTitle6.setOnClickListener(this);
		addView(contentView, layoutParams);
		// Icons are fixed drawables chosen here, not taken from the bean, and the same three
		// drawables repeat across the six cells.
		categoryIcon1.setImageResource(R.drawable.icon_skirt);
		categoryIcon2.setImageResource(R.drawable.icon_socks);
		categoryIcon3.setImageResource(R.drawable.icon_bag);
		categoryIcon4.setImageResource(R.drawable.icon_bag);
		categoryIcon5.setImageResource(R.drawable.icon_skirt);
		categoryIcon6.setImageResource(R.drawable.icon_socks);

		// Screen width minus 16 dp and 2 more pixels, split three ways with the remainder dropped;
		// e.g. a 1080 px screen where 16 dp is 48 px gives (1080 - 48 - 2) / 3 = 343 px per cell.
		int cellWidth = (activity.getResources().getDisplayMetrics().widthPixels-ViewUtils.dip2px(activity, 16)-2)/3;
		for (int i = 0; i < 6; i++) {
			categoryCells.get(i).getLayoutParams().width = cellWidth;
		}

	}

	/**
	 * 点击UI组件绑定时间
	 */
	@Override
	public void onClick(View v) {
		// Title N maps to category index N - 1. Each case needs the bean, its list, an item at
		// that index and that item's id to be non-null, otherwise the click does nothing.
		switch (v.getId()) {
		case R.id.category_title1:
			if (mMainBean != null && mMainBean.getCategories() != null
					&& mMainBean.getCategories().size() > 0 && mMainBean.getCategories().get(0) != null 
					&& mMainBean.getCategories().get(0).getId() != null) {
				// ProductCategoryCache fields are static, so the chosen category stays there after
				// this view is gone.
				ProductCategoryCache.jumpToProduct = true;
				ProductCategoryCache.selectedCategory = mMainBean.getCategories().get(0);
				// LocalBroadcastManager delivers this intent only within the app's own process;
				// after it is sent, a new OpenCategoryTask1 is posted to run 500 ms later.
				Intent intent = new Intent("Product_PageFragment");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
				// 页面跳转
				handler.postDelayed(new OpenCategoryTask1(this), 500);
			}
			break;
		// Same steps as the first case for index 1; the size check must come before get(1),
		// otherwise a short list would throw.
		case R.id.category_title2:
			if (mMainBean != null && mMainBean.getCategories() != null
					&& mMainBean.getCategories().size() > 1 && mMainBean.getCategories().get(1) != null 
					&& mMainBean.getCategories().get(1).getId() != null) {
				ProductCategoryCache.jumpToProduct = true;
				ProductCategoryCache.selectedCategory = mMainBean.getCategories().get(1);
				Intent intent = new Intent("Product_PageFragment");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
				// 页面跳转
				handler.postDelayed(new OpenCategoryTask1(this), 500);
			}
			break;
		case R.id.category_title3:
			if (mMainBean != null && mMainBean.getCategories() != null
					&& mMainBean.getCategories().size() > 2 &&mMainBean.getCategories().get(2) != null 
					&& mMainBean.getCategories().get(2).getId() != null) {
				ProductCategoryCache.jumpToProduct = true;
				ProductCategoryCache.selectedCategory = mMainBean.getCategories().get(2);
				Intent intent = new Intent("Product_PageFragment");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
				// 页面跳转
				handler.postDelayed(new OpenCategoryTask1(this), 500);
			}
			break;
		case R.id.category_title4:
			if (mMainBean != null && mMainBean.getCategories() != null
					&& mMainBean.getCategories().size() > 3&& mMainBean.getCategories().get(3) != null 
					&& mMainBean.getCategories().get(3).getId() != null) {
				ProductCategoryCache.jumpToProduct = true;
				ProductCategoryCache.selectedCategory = mMainBean.getCategories().get(3);
				Intent intent = new Intent("Product_PageFragment");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
				// 页面跳转
				handler.postDelayed(new OpenCategoryTask1(this), 500);
			}
			break;
		case R.id.category_title5:
			if (mMainBean != null && mMainBean.getCategories() != null
					&& mMainBean.getCategories().size() > 4&& mMainBean.getCategories().get(4) != null 
					&& mMainBean.getCategories().get(4).getId() != null) {
				ProductCategoryCache.jumpToProduct = true;
				ProductCategoryCache.selectedCategory = mMainBean.getCategories().get(4);
				Intent intent = new Intent("Product_PageFragment");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
				// 页面跳转
				handler.postDelayed(new OpenCategoryTask1(this), 500);
			}
			break;
		case R.id.category_title6:
			if (mMainBean != null && mMainBean.getCategories() != null
					&& mMainBean.getCategories().size() > 5&& mMainBean.getCategories().get(5) != null 
					&& mMainBean.getCategories().get(5).getId() != null) {
				ProductCategoryCache.jumpToProduct = true;
				ProductCategoryCache.selectedCategory = mMainBean.getCategories().get(5);
				Intent intent = new Intent("Product_PageFragment");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
				// 页面跳转
				handler.postDelayed(new OpenCategoryTask1(this), 500);
			}
			break;
		default:
			break;

		}

	}

	/**
	 * 操作UI
	 */
	@Override
	public void showUi() {

		// All six titles are set before the early return, so with no bean or no list every title
		// is hidden while the cells stay visible.
		setCategoryText(categoryTitle1, 0);
		setCategoryText(categoryTitle2, 1);
		setCategoryText(categoryTitle3, 2);
		setCategoryText(categoryTitle4, 3);
		setCategoryText(categoryTitle5, 4);
		setCategoryText(categoryTitle6, 5);

		if (mMainBean == null || mMainBean.getCategories() == null
				|| mMainBean.getCategories().size() < 0) {
			return;
		}
		// With fewer than four categories the bottom divider is hidden as well.
		if (mMainBean.getCategories().size() < 4) {
			bottomDivider.setVisibility(View.GONE);
		}
		// Starts at the category count and hides every later cell; e.g. three categories hide the
		// cells at indexes 3, 4 and 5, while six or more hide none.
		for (int j = mMainBean.getCategories().size(); j < 6; j++) {
			categoryCells.get(j).setVisibility(View.GONE);
		}
	}

	/**
	 * Writes the item name when the bean, the list, the item at that index and its name are all
	 * present, and hides the title otherwise. This method never makes a title visible again, so a
	 * title hidden once stays hidden on later calls.
	 */
	private void setCategoryText(TextView categoryTitle, int categoryIndex) {
		if (mMainBean != null && mMainBean.getCategories() != null
				&& mMainBean.getCategories().size() > categoryIndex
				&& mMainBean.getCategories().get(categoryIndex) != null&& !TextUtils.isEmpty(mMainBean.getCategories().get(categoryIndex).getItemName())) {
			categoryTitle.setText(mMainBean.getCategories().get(categoryIndex)
					.getItemName());
		} else {
			categoryTitle.setVisibility(View.GONE);
		}
	}
}
