/*
 * Button handler for a two-button MessageDialog on the order detail screen: the left button closes
 * the dialog and then runs the fragment's confirmReceipt, while the right button only closes it.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.views.DialogButtonListener;

final class ConfirmReceiptDialogListener implements DialogButtonListener {
    final Mine_OrderManageDetailFragment fragment;
    private final MessageDialog dialog;

    ConfirmReceiptDialogListener(Mine_OrderManageDetailFragment fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void DialogLeftBTOnClick() {
        dialog.DialgCancel();
        Mine_OrderManageDetailFragment.confirmReceipt(fragment);
    }

    /**
     * The single-button and callBack events do nothing for this dialog.
     */
    @Override
    public final void DialogOneButton() {
    }

    @Override
    public final void DialogRigtBTOnClick() {
        dialog.DialgCancel();
    }

    @Override
    public final void callBack() {
    }
}
