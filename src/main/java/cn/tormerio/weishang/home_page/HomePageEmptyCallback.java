/*
 * HTTP listener whose success and failure handlers both do nothing; the fragment it is given is
 * stored but never used here.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.UpdateRequester;

final class HomePageEmptyCallback implements HttpRequestListener {
   final Home_PageFragment fragment;

   HomePageEmptyCallback(Home_PageFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void httpRequestDidFail(UpdateRequester requester, String url) {}

   @Override
   public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {}
}
