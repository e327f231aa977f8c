package cn.tormerio.weishang.weidian.mine.order;

final class PaySuccessRefreshTask implements Runnable {
   final PaySuccessDialogListener outer;

   PaySuccessRefreshTask(PaySuccessDialogListener outer) {
      this.outer = outer;
   }

   public final void run() {
      Mine_MyOrderFragment.access$4700(this.outer.outer.fragment);
   }
}
