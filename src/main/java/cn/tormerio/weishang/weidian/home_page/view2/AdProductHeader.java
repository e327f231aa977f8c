/*
 * One full-width ad image in the second home layout; init sizes it once, and showUi swaps its
 * picture.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.vo.ws.WShopNameListBean;

/** 主页2广告位（A/B/C）图片 */
public class AdProductHeader extends LynxBaseView2 {

	private ImageView adImage;

	public AdProductHeader(Context context, AppsRootFragment fragment) {
		super(context);
		rootFragment = fragment;
		init();
	}

	@Override
	public void init() {
		adImage = new ImageView(context);
		adImage.setScaleType(ImageView.ScaleType.FIT_XY);
		int width = context.getResources().getDisplayMetrics().widthPixels - ViewUtils.dip2px(context, 16);
		// Width is screen width minus 16 dp and height is 10/32 of it: if 16 dp is 48 px on a 1080
		// px screen, the image is 1032 by 322 after integer division.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 10 / 32);
		params.setMargins(ViewUtils.dip2px(context, 8), ViewUtils.dip2px(context, 4), 0, ViewUtils.dip2px(context, 4));
		addView(adImage, params);
	}

	/** 显示第adIndex个广告节点的A(0)、B(1)或C(2)广告 */
	public void showUi(int adIndex, int slot) {
		WShopNameListBean ad = mainBean.getAdvertisementProduct().get(adIndex);
		// Slot 0 picks A, 1 picks B and any other value C; mainBean must be set and adIndex must
		// be in range.
		String url = slot == 0 ? ad.getAdvertisementA() : (slot == 1 ? ad.getAdvertisementB() : ad.getAdvertisementC());
		ImageLoadUtils.imageload(context, adImage, url);
	}

	public void setVisible(int visibility) {
		adImage.setVisibility(visibility);
	}
}
