package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.AppsAlertDialog;
import cn.tormerio.base.views.DialogButtonListener;

final class RefundDialogListener implements DialogButtonListener {
    final Mine_OrderManageDetailFragment fragment;
    private final AppsAlertDialog dialog;

    RefundDialogListener(Mine_OrderManageDetailFragment fragment, AppsAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void DialogLeftBTOnClick() {
        dialog.DialgCancel();
        Mine_OrderManageDetailFragment.performConfirmedAction(fragment);
    }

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
