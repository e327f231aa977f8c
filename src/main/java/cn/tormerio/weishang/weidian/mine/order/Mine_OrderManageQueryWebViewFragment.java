/*
 * Displays a shipment-tracking page in a WebView. onCreateView keeps the URL passed in the
 * "expressNumber" argument, and each onResume hides the right menu and bottom tab bar, sets the
 * title, configures the WebView with JavaScript, DOM storage and zoom enabled, and loads that URL.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

/** 物流信息  */
@SuppressWarnings("deprecation")
public class Mine_OrderManageQueryWebViewFragment extends AppsNormalFragment implements LoadingDialogListener {

	private LoadingDialog loadingDialog; // 等待框
	private View rootView; // 根布局
	private WebView webView; // 网页
	private String expressUrl;	//物流URL
	private Home_PageFragmentActivity activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=(Home_PageFragmentActivity) getActivity();
		// Created once here so every onResume can show it; this fragment is its cancel listener.
		loadingDialog=new LoadingDialog(activity, R.style.FullHeightDialog, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.rent_web_xmllayout, container,
				false);
		expressUrl = getArguments().getString("expressNumber");
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		if (webView != null) {
			// Only the field is cleared; onResume looks the WebView up again from rootView.
			webView = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		activity.getRightMeunView().setVisibility(View.GONE);
		setShowBottomTabbar(false);
		navigationFragment.setTitle("快递查询");
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils.getString(activity, R.string.data_loading));
		}
		webView = (WebView) rootView.findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportMultipleWindows(true);
		// Setting a WebViewClient keeps link navigation inside this WebView; the overrides only
		// call super, so links load here rather than in an external browser.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
		webView.loadUrl(expressUrl);
		// loadUrl only starts loading, so the dialog closes as soon as the load begins rather than
		// when onPageFinished runs.
		loadingDialog.dismiss();
	}

	@Override
	public void onCancelLoadingDialog() {
		// Called when the user cancels the loading dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
}
