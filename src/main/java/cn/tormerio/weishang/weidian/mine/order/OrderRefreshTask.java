/*
 * Runnable posted by OrderRefreshDialogListener that, when run, makes that listener's fragment
 * call loadOrders(1).
 */
package cn.tormerio.weishang.weidian.mine.order;

final class OrderRefreshTask implements Runnable {
   final OrderRefreshDialogListener outer;

   OrderRefreshTask(OrderRefreshDialogListener outer) {
      this.outer = outer;
   }

   public final void run() {
      this.outer.fragment.loadOrders(1);
   }
}
