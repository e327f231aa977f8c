/*
 * Listener for a single-button MessageDialog whose only action is to cancel the dialog when that
 * button is pressed; the left, right and callBack events are left empty.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.views.DialogButtonListener;

final class DialogCancelListener implements DialogButtonListener {
    final Mine_OrderManageDetailFragment fragment;
    private final MessageDialog dialog;

    DialogCancelListener(Mine_OrderManageDetailFragment fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void DialogLeftBTOnClick() {
    }

    @Override
    public final void DialogOneButton() {
        dialog.cancel();
    }

    @Override
    public final void DialogRigtBTOnClick() {
    }

    @Override
    public final void callBack() {
    }
}
