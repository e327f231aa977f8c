/*
 * Home-page block that shows a single advertisement picture across the screen width, taken from
 * the bean's advertisement URL. The constructors store the fragment and context and then call
 * init, which inflates the layout, sizes the image to a 32:10 box and attaches an
 * OpenAdClickListener built from this view. showUi then loads the picture, or clears the image's
 * background when there is no URL.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.weishang.weidian.R;

/**
 * 空间--图片广告版块 主页控件
 * 
 */
public class LynxImgView2 extends LynxBaseView {

	/**
	 * 图标实例
	 */
	private ImageView adImage;

	/**
	 * Kept for the dp conversions and image loading in showUi.
	 */
	private Context context;
	private View contentView;

	/**
	 * 构造函数
	 * 
	 */
	public LynxImgView2(Context context, AttributeSet attrs,
			AppsRootFragment fragment) {
		super(context, attrs);
		this.mFragment = fragment;
		this.context = context;
		init(context);
	}

	public LynxImgView2(Context context, AppsRootFragment fragment) {
		super(context);
		this.mFragment = fragment;
		this.context = context;
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {

		// 实例化代表容器的View
		contentView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.home_img_view2, null);
		adImage = (ImageView) contentView.findViewById(R.id.category_icon1);
		adImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// E.g. on a 1080 px screen where 16 dp is 48 px, the width is 1032 and the height is 1032
		// * 10 / 32 = 322 after integer division.
		int width = context.getResources().getDisplayMetrics().widthPixels - ViewUtils.dip2px(context, 16);
		int height = width * 10/32;
		// The cast requires the image's parent in home_img_view2 to be a LinearLayout; the size is
		// changed in place on the existing params.
		LinearLayout.LayoutParams para = (LinearLayout.LayoutParams)adImage.getLayoutParams();
		para.height = height;
		para.width = width;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(contentView, layoutParams);
		adImage.setOnClickListener(new OpenAdClickListener(LynxImgView2.this));
	}

	/**
	 * 操作UI
	 */
	@Override
	public void showUi() {
		if (mMainBean != null && !TextUtils.isEmpty(mMainBean.getAdvertisementUrl())) {
			// The image is requested at 320 by 100 dp converted to pixels, whatever the measured
			// box is, and FIT_XY stretches the result to fill the box.
			String url = MemberUtils.dealImageURL(mMainBean.getAdvertisementUrl(), ViewUtils.dip2px(context, 320),ViewUtils.dip2px(context, 100));
			ImageLoadUtils.imageload(context, adImage, url);
		} else {
			// Only the background is cleared, so a picture loaded by an earlier call stays on the
			// image.
			adImage.setBackgroundDrawable(null);
		}

	}
}
