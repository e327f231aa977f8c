package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class ApplyDistributeCaptchaCallback implements HttpRequestListener {
   final Mine_Apply_DistributeFragment fragment;

   ApplyDistributeCaptchaCallback(Mine_Apply_DistributeFragment fragment1) {
      this.fragment = fragment1;
   }

   @Override
   public final void httpRequestDidFail(UpdateRequester requester, String url) {}

   @Override
   public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
      this.fragment.onCancelLoadingDialog();
      JSONObject result = JSON.parseObject(MemberUtils.subStringToString(response));
      if(result.getString("status").equals("1")) {
         this.fragment.captchaCode = result.getString("SMSCaptcha");
      }

   }
}
