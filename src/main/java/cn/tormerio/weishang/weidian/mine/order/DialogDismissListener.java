/*
 * Listener for a single-button message dialog: pressing that button cancels the dialog, and the
 * other hooks of the listener interface do nothing.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.DialogButtonListener;
import cn.tormerio.base.views.MessageDialog;

final class DialogDismissListener implements DialogButtonListener {
   final Mine_MyOrderFragment fragment;
   private final MessageDialog dialog;

   DialogDismissListener(Mine_MyOrderFragment fragment, MessageDialog dialog) {
      this.fragment = fragment;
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
