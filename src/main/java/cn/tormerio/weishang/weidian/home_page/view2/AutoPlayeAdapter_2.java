/*
 * Supplies pager pages from two parallel lists, one prepared ImageView and one image URL per
 * position, with the page count taken from the view list. When a page is instantiated, its URL is
 * loaded into the matching view, or a placeholder is shown for an empty URL. The view itself is
 * added to the pager and used as the page key. setData swaps both lists and the size, and release
 * empties the view list.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.weishang.R;

import java.util.ArrayList;

public class AutoPlayeAdapter_2 extends PagerAdapter {

    /**
     * Both lists are held by reference, so later changes the owner makes to them reach this
     * adapter.
     */
    private ArrayList<ImageView> imageViews;
    private ArrayList<String> imageUrls;
    private int pageWidth = 0;
    private int pageHeight = 0;
    ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private Context context;

    public AutoPlayeAdapter_2(Context context, ArrayList<ImageView> imageViews,
            ArrayList<String> listAdvertise, int pagewidth, int pagehight) {
        super();
        this.imageViews = imageViews;
        this.imageUrls = listAdvertise;
        this.pageWidth = pagewidth;
        this.pageHeight = pagehight;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

    @Override
    public int getCount() {

        // Counts views only; imageUrls must have at least as many entries, because instantiateItem
        // reads both lists at the same position.
        return imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (!TextUtils.isEmpty(imageUrls.get(position))) {
            // Asks for the image at two-thirds of the page size using integer division, so a 640 ×
            // 320 page requests 426 × 213.
            String imageUrl = MemberUtils.dealImageURL(imageUrls.get(position), (pageWidth * 2 / 3),
                    pageHeight * 2 / 3);
            ImageLoadUtils.imageload(context, imageViews.get(position), imageUrl);
        } else {
            imageViews.get(position).setImageResource(R.drawable.cmodel_placeholder);
        }

        ((ViewPager) container).addView(imageViews.get(position));
        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Clears the caller's own list object and notifies while it is empty, so the pager drops its
     * pages before the reference is dropped.
     */
    public void release() {
        if (imageViews != null) {
            imageViews.clear();
            notifyDataSetChanged();
            imageViews = null;
        }
        context = null;
    }

    public void setData(ArrayList<ImageView> imageViews, ArrayList<String> listAdvertise,
            int pagewidth, int pagehight) {
        this.imageViews = imageViews;
        this.imageUrls = listAdvertise;
        this.pageWidth = pagewidth;
        this.pageHeight = pagehight;
        notifyDataSetChanged();
    }
}
