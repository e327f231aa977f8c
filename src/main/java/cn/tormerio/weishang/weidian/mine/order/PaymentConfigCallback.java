/*
 * Handles the response to a request for payment settings for the order at a given list position.
 * It parses the response into JSON and RSA-decrypts the partner and WeChat app id fields with the
 * key held by MemberUtils. It then registers the WeChat app id on the fragment's API object and
 * stores both values through MemberUtils. When the decrypted partner is non-empty, it records the
 * position in the fragment and opens the payment choice dialog. Parse and decrypt errors are
 * printed and swallowed, so the dialog simply does not appear.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.text.TextUtils;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.LogUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.weishang.pay.alipay.rsa.RSAUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PaymentConfigCallback implements HttpRequestListener {
   final Mine_MyOrderFragment fragment;
   private final int position;

   PaymentConfigCallback(Mine_MyOrderFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   public final void httpRequestDidFail(UpdateRequester requester, String url) {
   }

   public final void httpRequestDidFinish(UpdateRequester requester, String url, String responseString) {
      // An empty or null response ends handling here with no feedback to the user.
      if(!TextUtils.isEmpty(responseString)) {
         // 响应中含有商户配置，不写入日志
         LogUtils.d("支付宝-----------", "payment config received");
         JSONObject json = null;

         try {
            json = MemberUtils.subStringToJSONObject(responseString);
         } catch (Exception e) {
            e.printStackTrace();
         }

         // A null parse result, or a parse exception, skips every later step.
         if(json != null) {
            try {
               // getString throws JSONException if any of the three keys is missing, which skips
               // decryption, WeChat registration and the dialog.
               String appPartner = json.getString("appPartner");
               String appWechatAppId = json.getString("appWechatAppId");
               String appWechatMchId = json.getString("appWechatMchId");
               String appPartner2 = RSAUtils.RSADecrypt(appPartner, MemberUtils.decryptKey.trim(), "UTF-8");
               String wxAppid = RSAUtils.RSADecrypt(appWechatAppId, MemberUtils.decryptKey.trim(), "UTF-8");
               RSAUtils.RSADecrypt(appWechatMchId, MemberUtils.decryptKey.trim(), "UTF-8");
               this.fragment.wxApi.registerApp(wxAppid);
               MemberUtils.setAppWechatAppId(wxAppid, this.fragment.activity);
               MemberUtils.setAppPartner(appPartner2, this.fragment.activity);
               // 签名在服务器端完成，私钥不下发到客户端
               if(!TextUtils.isEmpty(appPartner2)) {
                  this.fragment.payPosition = this.position;
                  this.fragment.itemsDialog.show();
                  String[] payItems = new String[]{"\u652f\u4ed8\u5b9d", "\u5fae\u4fe1"};
                  this.fragment.itemsDialog.setItems(payItems);
                  this.fragment.itemsDialog.show();
                  // Both labels are always set; AppConfig.supportWechatPay only decides whether 2
                  // or 1 is passed to setDialogLength.
                  if(AppConfig.supportWechatPay) {
                     this.fragment.itemsDialog.setDialogLength(2);
                  } else {
                     this.fragment.itemsDialog.setDialogLength(1);
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      }
   }
}
