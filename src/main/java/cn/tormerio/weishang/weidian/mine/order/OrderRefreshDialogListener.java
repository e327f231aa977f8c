/*
 * Listener for a single-button dialog that cancels the dialog and, half a second later, has the
 * fragment call loadOrders(1) through an OrderRefreshTask. The other button hooks do nothing.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.os.Handler;

import cn.tormerio.base.views.DialogButtonListener;
import cn.tormerio.base.views.MessageDialog;

final class OrderRefreshDialogListener implements DialogButtonListener {
   final Mine_MyOrderFragment fragment;
   private final MessageDialog dialog;

   OrderRefreshDialogListener(Mine_MyOrderFragment fragment, MessageDialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
   }

   public final void callBack() {
   }

   public final void DialogOneButton() {
      // Cancel first, then post the reload 500 ms later on a Handler bound to the Looper of the
      // thread handling the click.
      this.dialog.cancel();
      (new Handler()).postDelayed(new OrderRefreshTask(this), 500L);
   }

   public final void DialogLeftBTOnClick() {
   }

   public final void DialogRigtBTOnClick() {
   }
}
