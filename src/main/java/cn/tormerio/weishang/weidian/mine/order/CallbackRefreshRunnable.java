/*
 * Delayed task for RefreshAfterDialogListener.callBack: reloads the fragment's order detail, then
 * broadcasts a "reFresh" intent so registered receivers elsewhere can update too.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Intent;

final class CallbackRefreshRunnable implements Runnable {
    final RefreshAfterDialogListener listener;

    CallbackRefreshRunnable(RefreshAfterDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.fragment.loadOrderDetail();
        Intent intent = new Intent("reFresh");
        listener.fragment.context.sendBroadcast(intent);
    }
}
