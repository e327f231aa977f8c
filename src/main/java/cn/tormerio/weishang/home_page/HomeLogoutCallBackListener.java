package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.CallBackListener;
import cn.tormerio.base.utilities.LogUtils;

final class HomeLogoutCallBackListener implements CallBackListener {
   final Home_PageFragmentActivity activity;

   HomeLogoutCallBackListener(Home_PageFragmentActivity activity1) {
      this.activity = activity1;
   }

   @Override
   public final void CallBackListen() {
      LogUtils.e("LoginoutFagment----" + this.activity.navigationFragment.tab_index, "CallBack");
      if(this.activity.navigationFragment.tab_index == 2) {
         this.activity.navigationFragment.popToRoot();
      }

   }
}
