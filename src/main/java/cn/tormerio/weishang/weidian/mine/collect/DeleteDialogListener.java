package cn.tormerio.weishang.weidian.mine.collect;

import cn.tormerio.base.views.AppsDialog;
import cn.tormerio.base.views.AppsDialogListener;

final class DeleteDialogListener implements AppsDialogListener {
    final Mine_MyCollectFragment fragment;
    private final int position;
    private final AppsDialog dialog;

    DeleteDialogListener(Mine_MyCollectFragment fragment, AppsDialog dialog, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void DialogRigtBTOnClick() {
        dialog.DialgCancel();
    }

    @Override
    public final void DialogOneButton() {

    }

    @Override
    public final void DialogLeftBTOnClick() {
        dialog.DialgCancel();
        Mine_MyCollectFragment.removeCollect(fragment, position);
    }

    @Override
    public final void callBack() {

    }
}
