/*
 * Callback for an order request on Mine_MyOrderFragment: any finished reply, whatever its content,
 * closes the loading dialog and calls loadOrders(1); a failure is ignored here.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.UpdateRequester;

final class MyOrderRefreshCallback implements HttpRequestListener {
    final Mine_MyOrderFragment fragment;

    MyOrderRefreshCallback(Mine_MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFail(UpdateRequester requester, String action) {
    }

    @Override
    public final void httpRequestDidFinish(UpdateRequester requester, String action, String response) {
        fragment.onCancelLoadingDialog();
        fragment.loadOrders(1);
    }
}
