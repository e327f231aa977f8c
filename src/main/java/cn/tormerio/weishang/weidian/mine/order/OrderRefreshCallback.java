/*
 * HTTP callback that, once a request finishes, closes the fragment's loading dialog and has it
 * call loadOrders(1). The response body is ignored, and a failed request triggers no action.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.UpdateRequester;

final class OrderRefreshCallback implements HttpRequestListener {
   final Mine_MyOrderFragment fragment;

   OrderRefreshCallback(Mine_MyOrderFragment fragment) {
      this.fragment = fragment;
   }

   public final void httpRequestDidFail(UpdateRequester requester, String url) {
   }

   public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
      this.fragment.onCancelLoadingDialog();
      this.fragment.loadOrders(1);
   }
}
