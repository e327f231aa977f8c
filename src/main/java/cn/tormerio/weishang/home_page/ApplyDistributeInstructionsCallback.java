/*
 * Fills the application fragment's text view with HTML instructions fetched from the server. Both
 * outcomes close the loading dialog first. On success the response is trimmed by
 * MemberUtils.subStringToString and parsed as JSON, and the regInstructions string is stored on
 * the fragment and rendered as HTML. The view's height is then recorded before the view is clamped
 * to its collapsed size.
 */
package cn.tormerio.weishang.home_page;

import android.text.Html;
import android.widget.LinearLayout;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.utilities.ViewUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class ApplyDistributeInstructionsCallback implements HttpRequestListener {
   final Mine_Apply_DistributeFragment fragment;

   ApplyDistributeInstructionsCallback(Mine_Apply_DistributeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void httpRequestDidFail(UpdateRequester requester, String url) {
      this.fragment.onCancelLoadingDialog();
   }

   @Override
   public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
      this.fragment.onCancelLoadingDialog();
      JSONObject result = JSON.parseObject(MemberUtils.subStringToString(response));
      this.fragment.agreementText = result.getString("regInstructions");
      this.fragment.expandView.setText(Html.fromHtml(this.fragment.agreementText));
      // Read after the text is set and before the view is shrunk, so the value is taken with the
      // full instructions in place.
      this.fragment.height = this.fragment.getExpandViewHeight();
      // the instructions view starts collapsed at a fixed 50dp height
      this.fragment.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(this.fragment.activity, 50.0F));
      this.fragment.expandView.setLayoutParams(this.fragment.layoutParams);
   }
}
