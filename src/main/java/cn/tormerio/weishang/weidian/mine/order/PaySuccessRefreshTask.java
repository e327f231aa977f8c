/*
 * Runnable that reaches back through the success dialog listener and its PayResultListener to have
 * the fragment call loadOrders(1).
 */
package cn.tormerio.weishang.weidian.mine.order;

final class PaySuccessRefreshTask implements Runnable {
   final PaySuccessDialogListener outer;

   PaySuccessRefreshTask(PaySuccessDialogListener outer) {
      this.outer = outer;
   }

   public final void run() {
      this.outer.outer.fragment.loadOrders(1);
   }
}
