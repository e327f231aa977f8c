package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.AppsAlertDialog;
import cn.tormerio.base.views.DialogButtonListener;

final class DialogCancelListener implements DialogButtonListener {
    final Mine_OrderManageDetailFragment fragment;
    private final AppsAlertDialog dialog;

    DialogCancelListener(Mine_OrderManageDetailFragment fragment, AppsAlertDialog dialog) {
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
