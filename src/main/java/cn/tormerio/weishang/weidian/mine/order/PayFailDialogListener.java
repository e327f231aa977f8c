/*
 * Listener for the single OK button of the dialog shown after a failed payment. Pressing it just
 * cancels the dialog and does not reload the orders; the two-button hooks are empty.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.DialogButtonListener;
import cn.tormerio.base.views.MessageDialog;

final class PayFailDialogListener implements DialogButtonListener {
   final PayResultListener outer;
   private final MessageDialog dialog;

   PayFailDialogListener(PayResultListener outer, MessageDialog dialog) {
      this.outer = outer;
      this.dialog = dialog;
   }

   public final void callBack() {
   }

   public final void DialogOneButton() {
      this.dialog.cancel();
   }

   public final void DialogLeftBTOnClick() {
   }

   public final void DialogRigtBTOnClick() {
   }
}
