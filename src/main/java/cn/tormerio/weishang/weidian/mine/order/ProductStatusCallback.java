/*
 * Handles the product-status check made before paying for the order at a stored position. The
 * loading dialog is closed on both success and failure. If the JSON has isSuccess equal to "1",
 * ignoring case, the position is saved in the fragment and the payment choice dialog opens.
 * Otherwise, a non-empty code together with non-empty modelId and productId selects a message
 * dialog prefixed with the first product's name. Any other response shape falls back to a short
 * toast.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.text.TextUtils;
import android.widget.Toast;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductStatusCallback implements HttpRequestListener {
   final Mine_MyOrderFragment fragment;
   private final int position;

   ProductStatusCallback(Mine_MyOrderFragment fragment, int position) {
      this.fragment = fragment;
      this.position = position;
   }

   public final void httpRequestDidFail(UpdateRequester requester, String url) {
      this.fragment.onCancelLoadingDialog();
   }

   public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) throws JSONException {
      this.fragment.onCancelLoadingDialog();
      JSONObject json = MemberUtils.subStringToJSONObject(response);
      if(json != null && json.has("isSuccess") && !TextUtils.isEmpty(json.getString("isSuccess")) && json.getString("isSuccess").equalsIgnoreCase("1")) {
         this.fragment.payPosition = this.position;
         this.fragment.itemsDialog.show();
      } else if(json != null && json.has("code") && !TextUtils.isEmpty(json.getString("code"))) {
         String code = json.getString("code");
         if(json.has("modelId") && !TextUtils.isEmpty(json.getString("modelId")) && json.has("productId") && !TextUtils.isEmpty(json.getString("productId"))) {
            String productName;
            // A null product list gives an empty name, so the message starts with the comma. For
            // example, code " 1 " with product name X shows "X,库存不足".
            if(this.fragment.orders.get(this.position).getProductOrderList() == null) {
               productName = "";
            } else {
               productName = this.fragment.orders.get(this.position).getProductOrderList().get(0).getProductName();
            }

            if(code.trim().equalsIgnoreCase("1")) {
               MemberUtils.showDialog(this.fragment.activity, productName + ",库存不足");
            } else if(code.trim().equalsIgnoreCase("2")) {
               MemberUtils.showDialog(this.fragment.activity, productName + ",已下架");
            } else if(code.trim().equalsIgnoreCase("3")) {
               MemberUtils.showDialog(this.fragment.activity, productName + ",已下架");
            } else if(code.trim().equalsIgnoreCase("4")) {
               MemberUtils.showDialog(this.fragment.activity, productName + ",已失效");
            } else if(code.trim().equalsIgnoreCase("5")) {
               MemberUtils.showDialog(this.fragment.activity, productName + ",已失效");
            } else if(code.trim().equalsIgnoreCase("6")) {
               MemberUtils.showDialog(this.fragment.activity, productName + ",订单已失效");
            }
         } else {
            Toast.makeText(this.fragment.activity, "产品已失效!", Toast.LENGTH_SHORT).show();
         }
      } else {
         Toast.makeText(this.fragment.activity, "产品已失效!", Toast.LENGTH_SHORT).show();
      }

   }
}
