/*
 * Handles the buttons of a two-button message dialog tied to one order row. The left button closes
 * the dialog and asks the fragment to cancel the order at the stored list position. The right
 * button only closes the dialog.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.DialogButtonListener;
import cn.tormerio.base.views.MessageDialog;

final class CancelOrderDialogListener implements DialogButtonListener {
   final Mine_MyOrderFragment fragment;
   private final MessageDialog dialog;
   private final int position;

   CancelOrderDialogListener(Mine_MyOrderFragment fragment, MessageDialog dialog, int position) {
      this.fragment = fragment;
      this.dialog = dialog;
      this.position = position;
   }

   public final void callBack() {
   }

   public final void DialogOneButton() {
   }

   public final void DialogLeftBTOnClick() {
      this.dialog.DialgCancel();
      this.fragment.cancelOrder(this.position);
   }

   public final void DialogRigtBTOnClick() {
      this.dialog.DialgCancel();
   }
}
