/*
 * Handles the brand introduction request: both outcomes close the owner's loading dialog, and a
 * parsed response puts its aboutUs HTML into the owner's web view.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import org.json.JSONObject;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;

/** 品牌介绍内容请求回调 */
final class AboutUsRequestCallback implements HttpRequestListener {
	final Home_BrandIntroductionFragment_2 owner;

	AboutUsRequestCallback(Home_BrandIntroductionFragment_2 fragment) {
		owner = fragment;
	}

	@Override
	public final void httpRequestDidFinish(UpdateRequester ur, String url, String result) {
		owner.onCancelLoadingDialog();
		JSONObject json = MemberUtils.subStringToJSONObject(result);
		if (json != null) {
			// Also stored on the owner, then loaded as UTF-8 HTML with a null base URL; a missing
			// key gives an empty page.
			owner.htmlContent = json.optString("aboutUs");
			owner.webView.loadDataWithBaseURL(null, owner.htmlContent, "text/html", "UTF-8", null);
		}
	}

	@Override
	public final void httpRequestDidFail(UpdateRequester ur, String url) {
		owner.onCancelLoadingDialog();
	}
}
