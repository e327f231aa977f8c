/*
 * Turns the server's prepay reply into a payment request sent through the fragment's wxApi. The
 * reply is unwrapped to JSON, and its fields are copied into a new payReq together with an app id
 * and a signature from MemberUtils. The request is sent only when wxApi reports its app installed;
 * otherwise a toast says it is missing.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.widget.Toast;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;

import org.json.JSONObject;

final class WechatPayCallback implements HttpRequestListener {
    final Mine_OrderManageDetailFragment fragment;

    WechatPayCallback(Mine_OrderManageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFail(UpdateRequester requester, String action) {
        // On failure only the dialog closes.
        fragment.onCancelLoadingDialog();
    }

    @Override
    public final void httpRequestDidFinish(UpdateRequester requester, String action, String response) {
        if (response != null) {
            JSONObject object = null;
            try {
                object = MemberUtils.subStringToJSONObject(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A missing key makes getString throw, so no request is built or sent.
                String nonceStr = object.getString("nonceStr");
                String packageValue = object.getString("package");
                String partnerId = object.getString("partnerid");
                String prepayId = object.getString("prepay_id");
                String timeStamp = object.getString("timeStamp");
                fragment.payReq = new com.tencent.b.b.g.a_2();
                if (!fragment.wxApi.isWXAppInstalled()) {
                    Toast.makeText(fragment.context, "未安装微信", 1).show();
                } else {
                    fragment.payReq.c = MemberUtils.getAppWechatAppId(fragment.context);
                    fragment.payReq.d = partnerId;
                    fragment.payReq.e = prepayId;
                    fragment.payReq.f = nonceStr;
                    fragment.payReq.g = String.valueOf(timeStamp);
                    fragment.payReq.h = packageValue;
                    // Obtained from MemberUtils.getSign, which receives the whole reply object.
                    fragment.payReq.i = MemberUtils.getSign(object, fragment.context);
                    fragment.wxApi.sendReq(fragment.payReq);
                }
            } catch (Exception e) {// 无法解析的应答（object 为 null）也在此结束
                e.printStackTrace();
            }
        }

        // Runs on every finished reply, including a null one or one that failed to parse.
        fragment.loadingDialog.dismiss();
    }
}
