/*
 * Loads the order detail reply into the detail fragment: the dialog closes in either case, a
 * failure shows the no-network state, and a non-empty reply is parsed into orderDetail before the
 * screen is redrawn.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.text.TextUtils;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.OrderDetailBean;

import com.alibaba.fastjson.JSON;

final class OrderDetailLoadCallback implements HttpRequestListener {
    final Mine_OrderManageDetailFragment fragment;

    OrderDetailLoadCallback(Mine_OrderManageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFail(UpdateRequester requester, String action) {
        fragment.onCancelLoadingDialog();
        fragment.IsListViewEmpty(false);
    }

    @Override
    public final void httpRequestDidFinish(UpdateRequester requester, String action, String response) {
        fragment.onCancelLoadingDialog();
        // An empty reply leaves the screen as it was.
        if (!TextUtils.isEmpty(response)) {
            String json = MemberUtils.subStringToString(response);
            try {
                // If parsing throws, orderDetail keeps its previous value, and IsListViewEmpty and
                // showUI still run with it.
                fragment.orderDetail = JSON.parseObject(json, OrderDetailBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            fragment.IsListViewEmpty(true);
            fragment.showUI();
        }
    }
}
