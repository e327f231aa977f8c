/*
 * Handles the server's reply to an order action on the order detail screen. A reply whose
 * isSuccess is "1" goes on to onOrderCheckPassed; any other reply shows a message chosen by its
 * code and naming the order's first product, then reruns the fragment's onResume.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.text.TextUtils;
import android.widget.Toast;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;

import org.json.JSONObject;

final class OrderActionCallback implements HttpRequestListener {
    final Mine_OrderManageDetailFragment fragment;

    OrderActionCallback(Mine_OrderManageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFail(UpdateRequester requester, String action) {
        fragment.onCancelLoadingDialog();
    }

    @Override
    public final void httpRequestDidFinish(UpdateRequester requester, String action, String response) {
        fragment.onCancelLoadingDialog();
        try {
            JSONObject object = MemberUtils.subStringToJSONObject(response);
            if (object != null && object.has("isSuccess") && !TextUtils.isEmpty(object.getString("isSuccess"))
                    && object.getString("isSuccess").equalsIgnoreCase("1")) {
                Mine_OrderManageDetailFragment.onOrderCheckPassed(fragment);
            } else {
                if (object != null && object.has("code") && !TextUtils.isEmpty(object.getString("code"))) {
                    String productName;
                    // Only a null product list falls back to an empty name; an empty list makes
                    // get(0) throw, which the outer catch swallows, so no message is shown and
                    // onResume is not called.
                    if (fragment.orderDetail.getAppProductOrderList() == null) {
                        productName = "";
                    } else {
                        productName = fragment.orderDetail.getAppProductOrderList().get(0).getProductName();
                    }

                    // Codes 1 and 6 use a dialog, the others a toast; 2 and 3 both mean removed
                    // from sale, 4 and 5 both mean no longer valid. Example: code "4" with first
                    // product "X" shows "X,已失效".
                    if (object.getString("code").equalsIgnoreCase("1")) {
                        MemberUtils.showDialog(fragment.context, productName + ",库存不足");
                    } else if (object.getString("code").equals("2")) {
                        Toast.makeText(fragment.context, productName + ",已下架", Toast.LENGTH_SHORT).show();
                    } else if (object.getString("code").equals("3")) {
                        Toast.makeText(fragment.context, productName + ",已下架", Toast.LENGTH_SHORT).show();
                    } else if (object.getString("code").equals("4")) {
                        Toast.makeText(fragment.context, productName + ",已失效", Toast.LENGTH_SHORT).show();
                    } else if (object.getString("code").equals("5")) {
                        Toast.makeText(fragment.context, productName + ",已失效", Toast.LENGTH_SHORT).show();
                    } else if (object.getString("code").equals("6")) {
                        MemberUtils.showDialog(fragment.context, productName + ",订单已失效");
                    } else {
                        Toast.makeText(fragment.context, "产品已下架", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A missing or empty code gets the same generic message as an unknown code.
                    Toast.makeText(fragment.context, "产品已下架", Toast.LENGTH_SHORT).show();
                }

                // Runs after every failure message so the fragment repeats its resume steps.
                fragment.onResume();
            }
        } catch (Exception e) {
            // JSON lookups that throw end here without any message to the user.
            e.printStackTrace();
        }
    }
}
