/*
 * Listener for the single OK button of the payment-success dialog. It cancels the dialog and posts
 * a PaySuccessRefreshTask on a new Handler, so the order list is reloaded 500 ms later.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.os.Handler;

import cn.tormerio.base.views.DialogButtonListener;
import cn.tormerio.base.views.MessageDialog;

final class PaySuccessDialogListener implements DialogButtonListener {
   final PayResultListener outer;
   private final MessageDialog dialog;

   PaySuccessDialogListener(PayResultListener outer, MessageDialog dialog) {
      this.outer = outer;
      this.dialog = dialog;
   }

   public final void callBack() {
   }

   public final void DialogOneButton() {
      this.dialog.cancel();
      (new Handler()).postDelayed(new PaySuccessRefreshTask(this), 500L);
   }

   public final void DialogLeftBTOnClick() {
   }

   public final void DialogRigtBTOnClick() {
   }
}
