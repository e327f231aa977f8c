/*
 * Handles the response of an HTTP request sent for the distribution application fragment: a
 * success only closes the fragment's loading dialog, and a failure does nothing.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.UpdateRequester;

final class ApplyDistributeCaptchaCallback implements HttpRequestListener {
   final Mine_Apply_DistributeFragment fragment;

   ApplyDistributeCaptchaCallback(Mine_Apply_DistributeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void httpRequestDidFail(UpdateRequester requester, String url) {}

   @Override
   public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
      // The response body is never read; finishing the request is the only signal used.
      this.fragment.onCancelLoadingDialog();
   }
}
