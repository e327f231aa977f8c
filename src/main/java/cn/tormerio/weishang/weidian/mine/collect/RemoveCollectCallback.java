/*
 * Handles the answer to the removal request posted by removeCollect. Both outcomes close the
 * loading dialog. On success the response body is not inspected, and calling onResume shows the
 * loading dialog again and refetches the list.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.UpdateRequester;

final class RemoveCollectCallback implements HttpRequestListener {
    final Mine_MyCollectFragment fragment;

    RemoveCollectCallback(Mine_MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFail(UpdateRequester updateRequester, String tag) {
        fragment.onCancelLoadingDialog();
    }

    // Reloads the collection list after a removal
    @Override
    public final void httpRequestDidFinish(UpdateRequester updateRequester, String tag, String json) {
        fragment.onCancelLoadingDialog();
        fragment.onResume();
    }
}
