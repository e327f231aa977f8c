/*
 * Fragment that shows one ad, passed as a serializable WImageyListBean under the "bean" argument,
 * either in a WebView or as a plain image. onCreate caches the host activity and builds a loading
 * dialog. onCreateView configures the WebView and hides the activity's right menu view.
 * onActivityCreated picks the display from the bean's type: 1 loads a URL, 2 renders HTML text,
 * and 3 loads an image. Resuming sets the title and hides the bottom tab bar, and destroying the
 * view shows the tab bar again.
 */
package cn.tormerio.weishang.weidian.product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.ws.WImageyListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

/**
 * 广告详情fragment
 * 
 */
@SuppressLint("ValidFragment")
public class Product_AdDetailFragment extends AppsNormalFragment implements LoadingDialogListener{
	/**
	 * Set in onCreate, which runs before onCreateView uses it; the host must be a
	 * Home_PageFragmentActivity or the cast fails.
	 */
	Home_PageFragmentActivity activity;
	private WebView webView;
	private WImageyListBean imageBean;
	private ImageView imageView;
	private LinearLayout webLayout;
	private LinearLayout imageLayout;
	LoadingDialog loadingDialog;

	/**
	 * 设置界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewGroup = inflater.inflate(R.layout.product_ad_detail_fragment,
				container, false);
		imageView=(ImageView)viewGroup.findViewById(R.id.image);
		webLayout=(LinearLayout)viewGroup.findViewById(R.id.webll);
		imageLayout=(LinearLayout)viewGroup.findViewById(R.id.imageview_ll);
		webView = (WebView) viewGroup.findViewById(R.id.webview);
		webView.setSelected(true);
		WebSettings webSettings = webView.getSettings();
		// 设置使webview可以加载javascript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		// 开启本地文件读取
		webSettings.setAllowFileAccess(true);
		// 不自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setNeedInitialFocus(false);

		webView.setWebViewClient(new AdDetailWebViewClient(this));
		
		activity.getRightMeunView().setVisibility(View.INVISIBLE);

		return viewGroup;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A null bean, or a missing or empty type, loads nothing and leaves both layouts'
		// visibility unchanged.
		if(imageBean!=null && !TextUtils.isEmpty(imageBean.getType())){
			// A type that fails to parse keeps the default 1 and is treated as a link; an unknown
			// number such as 4 reaches default and changes nothing.
			int type=1;
			try {
				type=Integer.parseInt(imageBean.getType());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			switch (type) {
			//type:1:外链，2文本内容，3：图片内容
			case 1:
				imageLayout.setVisibility(View.GONE);
				webLayout.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(imageBean.getUrl())){
					if(imageBean.getUrl().contains("http://") || imageBean.getUrl().contains("https://")){
						webView.loadUrl(imageBean.getUrl());
					}else{
						webView.loadUrl("http://" + imageBean.getUrl());
					}
				}
				break;
			case 2:
				imageLayout.setVisibility(View.GONE);
				webLayout.setVisibility(View.VISIBLE);
				if (imageBean.getText() != null) {
					// The HTML is rendered with about:blank as base URL, the text/html type and
					// utf-8. A null text leaves the WebView empty.
					webView.loadDataWithBaseURL("about:blank",
					imageBean.getText(), "text/html", "utf-8", null);
				}
				break;

			case 3:
				imageLayout.setVisibility(View.VISIBLE);
				webLayout.setVisibility(View.GONE);
				//加載圖片
				ImageLoadUtils.imageloadNoScaleType(activity, imageView, imageBean.getImage() );
				break;
			default:
				break;
			}
		}
		
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the bottom tab bar that onResume hides.
		setShowBottomTabbar(true);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=(Home_PageFragmentActivity)getActivity();
		loadingDialog = new LoadingDialog(Product_AdDetailFragment.this.activity, R.style.Dialog_fullscreen, this);
		// With no arguments, a fresh WImageyListBean is used instead of null.
		if(getArguments()==null){
			imageBean=new WImageyListBean();
		}else{
			imageBean=(WImageyListBean)getArguments().getSerializable("bean");
		}
			
	}

	@Override
	public void onResume() {
		super.onResume();
		
		setTitle("详情");
		setShowBottomTabbar(false);
		showNavigationBar(true);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

}
