/*
 * Shows the brand introduction as HTML in a WebView inside the home tab. onCreate takes the
 * hosting activity, its tab index and the server address, and prepares a loading dialog;
 * onCreateView configures the WebView. Each onResume shows the top bar, hides the bottom tab bar
 * and sets the title. It then either posts a request to the about-us action through
 * AboutUsRequestCallback or, once htmlContent holds text, renders that text directly. The listener
 * methods on this class only dismiss the loading dialog.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌介绍
 */
@SuppressLint("ValidFragment")
public class Home_BrandIntroductionFragment_2 extends AppsRootFragment implements HttpRequestListener,
        LoadingDialogListener {
    /**
     * Server base address read in onCreate; the request path is appended to it in onResume.
     */
    private String serverUrl;

    /** 网络请求句柄 */
    private UpdateRequester httpRequest;
    /** 等待框句柄 */
    LoadingDialog loadingDialog;

    Home_PageFragmentActivity parentActivity;
    /** 要显示的html字符串 */
    String htmlContent = "";

    /** 可以显示html的webView */
    WebView webView;

    /**
     * The index is passed on to the base class; the no-argument constructor below lets the
     * platform recreate the fragment.
     */
    public Home_BrandIntroductionFragment_2(AppsFragmentActivity parentActivity, int position) {
        super(parentActivity, position);
    }

    public Home_BrandIntroductionFragment_2() {
    }

    @Override
    public void httpRequestDidFail(UpdateRequester request, String url) {
        // Both outcomes only close the dialog; this listener stores no response itself.
        onCancelLoadingDialog();
    }

    /** 网络请求成功 */
    @Override
    public void httpRequestDidFinish(UpdateRequester request, String strURL, String response) {
        onCancelLoadingDialog();
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity must be a Home_PageFragmentActivity whose parent is a
        // Home_PageLayoutHomeFragmentActivity, otherwise these casts throw ClassCastException.
        parentActivity = (Home_PageFragmentActivity) getActivity();
        this.tab_index = ((Home_PageLayoutHomeFragmentActivity) parentActivity.getParent())
                .getCurrentIndex();
        serverUrl = AppsDataInfo.getInstance(parentActivity).getServer();

        loadingDialog = new LoadingDialog(parentActivity, R.style.dialog, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 引入布局
        View view = inflater.inflate(R.layout.home_page_brandinformation, container, false);
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.setSelected(true);

        // 快速设置Setting
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // This overrides the earlier true, so the effective setting is false.
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setNeedInitialFocus(false);

        webView.setWebChromeClient(new WebChromeClient());
        // Page loads are routed through BrandWebViewClient, which is given this fragment.
        webView.setWebViewClient(new BrandWebViewClient(this));

        // 隐藏右侧按钮
        parentActivity.getRightMeunView().setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 显示导航条
        showNavigationBar(true);

        // 隐藏底部导航
        setShowBottomTabbar(false);

        // 设置标题
        this.setTitle("品牌介绍");

        // 请求品牌介绍内容
        if (TextUtils.isEmpty(htmlContent)) {
            // The requester is created once and reused on later resumes.
            if (httpRequest == null) {
                httpRequest = new UpdateRequester(parentActivity);
            }

            // 参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("jsoncallback", "apps123callback");

            String completeUrl = new StringBuffer().append(serverUrl)
                    .append("/EPlus/tab_getAboutus.action").toString();
            // The reply goes to AboutUsRequestCallback, not to this fragment's own listener
            // methods.
            httpRequest.post(new AboutUsRequestCallback(this), completeUrl, params);
        } else {
            // With a null base URL, relative links in the stored HTML have no page address to
            // resolve against.
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        }
    }
}
