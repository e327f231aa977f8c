/*
 * Feeds a ViewPager from a caller-supplied list of ImageViews, one page per view, and loads each
 * page's picture when the pager first builds that page. instantiateItem takes the view and the URL
 * at the same index, so the two lists must stay aligned and the URL list must be at least as long
 * as the view list, while getCount follows the view list alone. setData swaps both lists and the
 * requested size and refreshes the pager, and release empties the view list and drops it together
 * with the context.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.weishang.weidian.R;

import java.util.ArrayList;

/**
 * ViewPage适配器
 *
 */
public class AutoPlayeAdapter extends PagerAdapter {

	private ArrayList<ImageView> imageViews;
	private Context context;
	private ArrayList<String> imageUrls;
	private int imageWidth = 0;
	private int imageHeight = 0;
	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);

	public AutoPlayeAdapter(Context context, ArrayList<ImageView> imageViews,
			ArrayList<String> imUrls, int width, int height) {
		this.imageViews = imageViews;
		this.imageUrls = imUrls;
		this.imageWidth = width;
		this.imageHeight = height;
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A null or empty URL shows the bundled default image instead of loading. Otherwise the
		// image is requested at two thirds of the stored size with integer division, e.g. 720 by
		// 300 becomes 480 by 200.
		if (!TextUtils.isEmpty(imageUrls.get(position))) {
			String url = MemberUtils.dealImageURL(imageUrls.get(position),
					imageWidth * 2 / 3, imageHeight * 2 / 3);
			ImageLoadUtils.imageload(context, imageViews.get(position), url);
		} else {
			imageViews.get(position).setImageResource(
					R.drawable.default_image);
		}

		((ViewPager) container).addView(imageViews.get(position));
		// The view itself is the page key, which is why isViewFromObject can match pages by
		// identity.
		return imageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The list is cleared and the pager notified before the reference is dropped, and the context
	 * is dropped even when no views were set.
	 */
	public void release() {
		if (imageViews != null) {
			imageViews.clear();
			notifyDataSetChanged();
			imageViews = null;
		}
		context = null;
	}

	/**
	 * 更新界面
	 */
	public void setData(ArrayList<ImageView> views,
			ArrayList<String> imUrls, int width, int height) {
		this.imageViews = views;
		this.imageUrls = imUrls;
		this.imageWidth = width;
		this.imageHeight = height;
		notifyDataSetChanged();
	}

}
