/*
 * Shows a horizontally paged banner of advertisement images taken from the inherited mMainBean,
 * and drives its cycling through messages posted to its own handler. showUi throws away any
 * earlier pager and adapter and rebuilds one ImageView and one URL per advertisement.
 * restartAutoPlay then jumps back to page zero and posts the first auto-play message. Touch
 * callbacks from the pager pause the cycle on down and move, resume it 4000 ms after release, and
 * open the detail fragment for the selected advertisement on click. currentPage, kept by
 * onPageSelected, links the visible page to the advertisement list.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.LogUtils;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.home_page.view2.TouchEventListener;
import cn.tormerio.weishang.weidian.product.Product_AdDetailFragment;

import java.util.ArrayList;

/**
 * 轮播广告图片视图
 */
public class TOPAutoPlayViewpage2 extends LynxBaseView implements OnPageChangeListener,
        TouchEventListener {

    /**
     * Shared MATCH_PARENT parameters, used both when the inflated layout is added to this view and
     * when each rebuilt pager is added to its container.
     */
    LinearLayout.LayoutParams viewLayoutParams;

    AutoPlayeAdapter adapter;
    private View contentView;

    // 广告页面相关
    LynxHomeViewPage viewPager;
    private PageSelectListener pageSelectListener;
    private LinearLayout viewPagerContainer;

    AppsPageControl pageControl;
    private final int defaultPageCount = 2;
    private boolean autoPlay = true;
    /**
     * Index of the page the pager last reported as selected; the click handler uses it directly as
     * an index into the advertisement list.
     */
    private int currentPage = 0;
    private Context context;
    private Resources resources;
    private ArrayList<ImageView> imageViews;
    private ArrayList<String> imageUrls;

    /**
     * Reference size in pixels set by configHW; it stays zero until then and is handed to the
     * adapter on every rebuild.
     */
    private int configWidth = 0;
    private int configHeight = 0;

    // 自动轮播消息
    int autoPlayMessage = 98;
    /**
     * Every pause, resume and restart in this class posts or removes messages whose what equals
     * autoPlayMessage on this one handler.
     */
    final Handler handler = new AutoPlayHandler(this);

    /**
     * Both constructors fill the fields before init runs, because init inflates through the
     * context; the two lists made here are cleared and refilled by showUi, never replaced.
     */
    public TOPAutoPlayViewpage2(Context context, AttributeSet attrs, AppsRootFragment fragment) {
        super(context, attrs);
        this.context = context;
        this.mFragment = fragment;
        resources = this.context.getResources();
        imageUrls = new ArrayList<String>();
        imageViews = new ArrayList<ImageView>();
        init();
    }

    public TOPAutoPlayViewpage2(Context context, AppsRootFragment fragment) {
        super(context);
        this.context = context;
        this.mFragment = fragment;
        resources = this.context.getResources();
        imageUrls = new ArrayList<String>();
        imageViews = new ArrayList<ImageView>();
        init();
    }

    /**
     * Scales the banner to the full screen width while keeping the given width-to-height ratio.
     * For example, 640 by 320 on a 1080-pixel-wide screen gives 320 × 1080 / 640 = 540 pixels
     * high. width must be non-zero, since the float division would otherwise give infinity or NaN
     * before the int cast.
     */
    public void configHW(int width, int height) {
        this.configHeight = height;
        this.configWidth = width;

        int imageHeight = (int) ((float) configHeight
                * context.getResources().getDisplayMetrics().widthPixels / configWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources()
                .getDisplayMetrics().widthPixels, imageHeight);
        contentView.setLayoutParams(params);

        RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(context
                .getResources().getDisplayMetrics().widthPixels, imageHeight);
        viewPagerContainer.setLayoutParams(viewPagerParams);
    }

    /**
     * Called from both constructors; it sets contentView, viewPagerContainer and pageControl,
     * which configHW, showUi and onPageSelected use without null checks.
     */
    @Override
    public void init() {
        // 得到布局解析器
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 解析该布局
        contentView = inflater.inflate(R.layout.lynx_homepage_autoviewpager, null);

        // 设置尺寸
        viewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        viewPagerContainer = (LinearLayout) contentView.findViewById(R.id.viewPagerContainer);
        pageControl = (AppsPageControl) contentView.findViewById(R.id.page_control);

        // 添加视图到当前布局
        addView(contentView, viewLayoutParams);
    }

    /**
     * 当销毁时,处理一些事情 例如：回收 释放
     */
    @Override
    public void onDestroyView() {
        // Only the pending auto-play message is dropped; the pager and its views stay in place.
        handler.removeMessages(autoPlayMessage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Forwards the position to the optional listener first, then records it and moves the page
     * indicator to match.
     */
    @Override
    public void onPageSelected(int position) {
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelected(position);
        }

        currentPage = position;
        pageControl.setCurrentPage(currentPage);
    }

    @Override
    public void onTouchEventACTION_ACTION_Click() {
        // Auto-play stays stopped after a click; nothing here posts the message again, so it
        // resumes only through a later touch up, restartAutoPlay or showUi.
        this.handler.removeMessages(autoPlayMessage);
        // Each condition is checked before indexing, so a null or empty list, or a null entry at
        // currentPage, opens nothing. With three advertisements and page 2 selected, advertisement
        // 2 is passed to the detail fragment under the key bean.
        if (mMainBean != null && mMainBean.getAdvertisements() != null && mMainBean.getAdvertisements().size() > 0
                && mMainBean.getAdvertisements().get(currentPage) != null) {
            Product_AdDetailFragment detailFragment = new Product_AdDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", mMainBean.getAdvertisements().get(currentPage));
            detailFragment.setArguments(bundle);
            mFragment.navigationFragment.pushNext(detailFragment, true);
        }
    }

    @Override
    public void onTouchEventACTION_ACTION_MOVE() {
        handler.removeMessages(autoPlayMessage);
    }

    @Override
    public void onTouchEventACTION_ACTION_UP() {
        // Resumes the cycle four seconds after the finger lifts; down and move remove this pending
        // message, so a new touch within the delay cancels it.
        handler.sendEmptyMessageDelayed(autoPlayMessage, 4000);
    }

    @Override
    public void onTouchEventACTION_DOWN() {
        handler.removeMessages(autoPlayMessage);
    }

    /**
     * Stops the cycle and turns auto-play off; a later showUi turns it back on.
     */
    public void release() {
        this.handler.removeMessages(autoPlayMessage);
        autoPlay = false;
    }

    public void setIsAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setViewPageSelctListen(PageSelectListener listener) {
        this.pageSelectListener = listener;
    }

    /**
     * Removing first means repeated calls do not stack messages. Without an adapter nothing
     * happens. Otherwise the indicator is resized to the adapter count, the indicator and the
     * pager both return to page zero, and the first message is sent at once only while autoPlay is
     * true.
     */
    public void restartAutoPlay() {
        this.handler.removeMessages(autoPlayMessage);
        if (adapter != null) {
            pageControl.setPageSize(adapter.getCount());
            pageControl.setCurrentPage(0);
            viewPager.setCurrentItem(0);
            if (autoPlay) {
                LogUtils.d("TAG", "开始自动滑动");
                this.handler.sendEmptyMessage(autoPlayMessage);
            }
        }
    }

    @Override
    public void showUi() {
        // Does nothing until mMainBean has been set.
        if (mMainBean != null) {
            if (viewPager != null) {
                // The old pager is hidden, its message removed and the pager detached, so the
                // container holds only the pager built below.
                viewPager.setVisibility(View.GONE);
                this.handler.removeMessages(autoPlayMessage);
                viewPager.removeAllViews();
                viewPagerContainer.removeView(viewPager);
                viewPager = null;
            }
            if (adapter != null) {
                adapter = null;
            }

            // The adapter receives the same two list objects that are cleared and refilled below,
            // so their contents at setData time decide the pages.
            adapter = new AutoPlayeAdapter(context, imageViews, imageUrls, configWidth, configHeight);
            viewPager = new LynxHomeViewPage(context);
            viewPager.setAdapter(adapter);
            viewPagerContainer.addView(viewPager, viewLayoutParams);

            viewPager.setTouchEventListener(this);
            viewPager.setOnPageChangeListener(this);

            // 把图片url放到list里面
            imageUrls.clear();
            if ((mMainBean != null) && (mMainBean.getAdvertisements() != null)
                    && (mMainBean.getAdvertisements().size() > 0)) {
                for (int l = 0; l < mMainBean.getAdvertisements().size(); l++) {
                    // 空广告也占一页，页码与广告序号一致
                    imageUrls.add(mMainBean.getAdvertisements().get(l) == null ? ""
                            : mMainBean.getAdvertisements().get(l).getImage());
                }
            }
            // One fresh ImageView per URL keeps the view list as long as the URL list, so page
            // positions match advertisement positions.
            imageViews.clear();
            for (int j = 0; j < imageUrls.size(); j++) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViews.add(image);
            }

            adapter.setData(imageViews, imageUrls, configWidth, configHeight);
            // Forces auto-play on, undoing any earlier setIsAutoPlay(false) or release before the
            // restart.
            autoPlay = true;
            restartAutoPlay();
            adapter.notifyDataSetChanged();
            LogUtils.i(
                    "AutoPlayeAdapter",
                    adapter.getCount() + "|AppsImageViewList" + imageViews.size()
                            + "|listAdvertise" + imageUrls.size());
        }
    }
}
