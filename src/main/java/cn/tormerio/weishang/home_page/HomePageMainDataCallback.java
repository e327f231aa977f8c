/*
 * Loads the main page data for the home fragment. Finishing the request always stops the refresh
 * indicator. A non-empty response is trimmed, parsed into a MainBean and passed on through
 * refreshBranchViews. A failed request does nothing.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.nh.MainBean;

import com.alibaba.fastjson.JSON;

final class HomePageMainDataCallback implements HttpRequestListener {
   final Home_PageMainShowFragment_layout1 fragment;

   HomePageMainDataCallback(Home_PageMainShowFragment_layout1 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void httpRequestDidFail(UpdateRequester requester, String url) {}

   @Override
   public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
      this.fragment.refreshLayout.setRefreshing(false);
      if(TextUtils.isEmpty(response)) {
         this.fragment.onCancelLoadingDialog();
      } else {
         String json = MemberUtils.subStringToString(response);

         try {
            this.fragment.mainBean = JSON.parseObject(json, MainBean.class);
            this.fragment.refreshBranchViews();
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Placed outside the try, so the loading dialog closes even when parsing or the view
         // refresh throws.
         this.fragment.onCancelLoadingDialog();
      }
   }
}
