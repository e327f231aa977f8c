/*
 * Shows the member registration agreement. When the view is created, it posts a request for the
 * agreement, and the "regInstructions" HTML in the reply is loaded into the WebView. The request
 * URL is built once in onCreate from the configured server, and the home activity's right menu is
 * hidden each time the view is created.
 */
package cn.tormerio.weishang.base.member;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 会员注册协议 **/
public class MemberRegisterAgreeFragment extends AppsNormalFragment implements
		HttpRequestListener {
	private UpdateRequester httpRequest;
	private String baseUrl;
	private String agreementUrl;
	private WebView agreementWebView;
	Home_PageFragmentActivity homeActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeActivity = (Home_PageFragmentActivity) getActivity();
		httpRequest = new UpdateRequester(homeActivity);
		// The URL is the configured server plus "/EPlus" plus the agreement action, fixed for the
		// fragment's lifetime.
		baseUrl = AppsDataInfo.getInstance(homeActivity).getServer() + "/EPlus";
		agreementUrl = baseUrl + "/member_getRegistrationAgreement.action";

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.member_register_agree,
				container, false);
		agreementWebView = (WebView) contentView
				.findViewById(R.id.webView_agreement);
		// Hidden while the agreement text is on screen.
		homeActivity.getRightMeunView().setVisibility(View.GONE);

		// Recreated here in case it is missing when the view is built again.
		if (httpRequest == null) {
			httpRequest = new UpdateRequester(homeActivity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "appjsoncallback");
		// The request is sent each time the view is created, so coming back to this view fetches
		// the agreement again; the reply arrives in httpRequestDidFinish.
		httpRequest.post(this, agreementUrl, params);

		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void httpRequestDidFinish(UpdateRequester request, String url,
			String result) {
		// A null result, a parse failure or a missing "regInstructions" key leaves the WebView
		// empty, and exceptions are only printed.
		if (result != null) {
			try {
				JSONObject jsObj = MemberUtils.subStringToJSONObject(result);
				String agreeString = jsObj.getString("regInstructions");
				agreementWebView.getSettings().setDefaultTextEncodingName(
						"UTF-8");
				agreementWebView.getSettings().setJavaScriptEnabled(true);
				agreementWebView.getSettings().setLayoutAlgorithm(
						WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				// The HTML string is shown directly as UTF-8 text/html instead of being loaded
				// from a URL.
				agreementWebView.loadDataWithBaseURL(null, agreeString,
						"text/html", "UTF-8", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester request, String message) {

	}

}
