/*
 * Listener for a single-button message dialog on the order detail screen. Pressing the button
 * cancels the dialog, while the callBack event leaves it alone; both then schedule, 500 ms later,
 * a runnable that reloads the order detail and broadcasts "reFresh".
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.os.Handler;

import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.views.DialogButtonListener;

final class RefreshAfterDialogListener implements DialogButtonListener {
    final Mine_OrderManageDetailFragment fragment;
    private final MessageDialog dialog;

    RefreshAfterDialogListener(Mine_OrderManageDetailFragment fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void DialogLeftBTOnClick() {
    }

    @Override
    public final void DialogOneButton() {
        dialog.cancel();
        // new Handler() binds to the calling thread's Looper, so the reload runs on that thread.
        new Handler().postDelayed(new ConfirmRefreshRunnable(this), 500L);
    }

    @Override
    public final void DialogRigtBTOnClick() {
    }

    @Override
    public final void callBack() {
        new Handler().postDelayed(new CallbackRefreshRunnable(this), 500L);
    }
}
