/*
 * Zoomable viewer for one product image whose URL comes from the "imageUrl" argument. onCreate
 * caches the host activity and a loading dialog. onCreateView sets the image view to shrink only
 * images larger than the view, and attaches single-tap, double-tap and drawable-change listeners
 * that each receive this fragment. Each onResume reloads the image, sets the navigation title, and
 * hides both the right menu view and the bottom tab bar.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class Product_ImageDetailFragment extends AppsRootFragment implements LoadingDialogListener{
	private Home_PageFragmentActivity activity;
	private ImageViewTouch imageView;
	private String imageUrl;
	private LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a Home_PageFragmentActivity; onResume uses this activity both for image
		// loading and for the right menu view.
		activity=(Home_PageFragmentActivity)getActivity();
		loadingDialog = new LoadingDialog(activity, R.style.Dialog_fullscreen, this);
	}

	/**
	 * 设置界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewGroup = inflater.inflate(R.layout.product_image_detail_fragment,
				container, false);
		this.imageView = (ImageViewTouch) viewGroup.findViewById(R.id.imageview);
		this.imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
		this.imageView.setSingleTapListener(new ImageSingleTapListener(this));
		this.imageView.setDoubleTapListener(new ImageDoubleTapListener(this));
		this.imageView.setOnDrawableChangedListener(new ImageDrawableChangedListener(this));
		
		return viewGroup;
	}

	
	
	@Override
	public void onResume() {
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));

		// getArguments() must be non-null here. The URL is read again on every resume, and a null
		// URL skips loading.
		this.imageUrl=getArguments().getString("imageUrl");
		if(imageUrl!=null){
			ImageLoadUtils.imageload(activity, imageView, imageUrl);
		}
		loadingDialog.dismiss();
		super.onResume();
		this.navigationFragment.setTitle("产品图片");
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		setShowBottomTabbar(false);
		
		
	}

	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog != null)
			loadingDialog.dismiss();
	}

}
