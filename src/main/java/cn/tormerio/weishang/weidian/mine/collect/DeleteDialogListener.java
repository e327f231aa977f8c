/*
 * Handles the buttons of the delete-confirmation dialog built in the fragment's delete method. The
 * left button, labelled confirm, closes the dialog and removes the collected product at the stored
 * position. The right button only closes the dialog, and the other two callbacks do nothing.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.views.DialogButtonListener;

final class DeleteDialogListener implements DialogButtonListener {
    final Mine_MyCollectFragment fragment;
    private final int position;
    private final MessageDialog dialog;

    DeleteDialogListener(Mine_MyCollectFragment fragment, MessageDialog dialog, int position) {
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
