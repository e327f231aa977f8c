/*
 * Handles the server reply to saving an address from the address list fragment. The loading dialog
 * is dismissed on every outcome. Code "1" shows a success toast, may send a local broadcast, and
 * reloads the list from page 1. Any other code shows a save-failed toast, and a network failure
 * shows the network message.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class GetAddressSaveResponseListener implements HttpRequestListener {
    final Mine_GetAddressFragment fragment;
    GetAddressSaveResponseListener(Mine_GetAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
        fragment.onCancelLoadingDialog();
        JSONObject obj = JSON.parseObject(MemberUtils.subStringToString(response));
        if (obj.getString("code").equals("1")) {
            // 返回结果是成功
            Toast.makeText(fragment.homeActivity, "保存成功", Toast.LENGTH_SHORT).show();
            // The host activity is the parent of this fragment's activity. The
            // "ShopCar_HandOrderFragment_change_address" broadcast is sent only when that host's
            // current index is not 4.
            int index = ((Home_PageLayoutHomeFragmentActivity) (fragment.getActivity().getParent())).getCurrentIndex();
            if (index != 4) {
                LocalBroadcastManager.getInstance(fragment.homeActivity).sendBroadcast(new Intent("ShopCar_HandOrderFragment_change_address"));
            }
            // The assignment sets pageIndex to 1 and passes that value, so the reload starts from
            // the first page.
            fragment.loadAddresses(fragment.pageIndex = 1);

        } else {
            // 返回结果失败
            Toast.makeText(fragment.homeActivity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void httpRequestDidFail(UpdateRequester requester, String url) {
        fragment.onCancelLoadingDialog();
        Toast.makeText(fragment.homeActivity, R.string.net_work_is_not_available, Toast.LENGTH_SHORT).show();
    }
}
