/*
 * Receives the payment client's result and, in either case, shows a one-button message dialog on
 * the fragment's activity. The failure dialog gets a PayFailDialogListener, which only dismisses
 * it. The success dialog gets a PaySuccessDialogListener, which also reloads the orders after a
 * delay. The msg text from the client is not shown to the user.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.pay.AlipayClient;
import cn.tormerio.weishang.base.pay.AlipayClientListener;

final class PayResultListener implements AlipayClientListener {
   final Mine_MyOrderFragment fragment;

   PayResultListener(Mine_MyOrderFragment fragment) {
      this.fragment = fragment;
   }

   public final void alipayClientDidPayFail(AlipayClient payInterface, String msg) {
      // The dialog is shown first and then filled in with its message, OK button text and button
      // listener.
      MessageDialog dialog = new MessageDialog(this.fragment.activity, 1);
      dialog.show();
      dialog.setDialogMessage("\u652f\u4ed8\u5931\u8d25");
      dialog.setDialogSumitButText(R.string.dialog_button_ok);
      dialog.setDialogBtClickinterfaceListen(new PayFailDialogListener(this, dialog));
   }

   public final void alipayClientDidPaySuccess(AlipayClient payInterface, String msg) {
      MessageDialog dialog = new MessageDialog(this.fragment.activity, 1);
      dialog.show();
      dialog.setDialogMessage("\u652f\u4ed8\u6210\u529f");
      dialog.setDialogSumitButText(R.string.dialog_button_ok);
      dialog.setDialogBtClickinterfaceListen(new PaySuccessDialogListener(this, dialog));
   }
}
