/*
 * Runs after a logout, but only when the navigation fragment's tab_index is 2. It then returns
 * that stack to its root, first pushing a login page when the navigation fragment itself is the
 * current fragment.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.CallBackListener;
import cn.tormerio.base.utilities.LogUtils;
import cn.tormerio.weishang.base.member.MemberLoginFragment;

final class HomeLogoutCallBackListener implements CallBackListener {
   final Home_PageFragmentActivity activity;

   HomeLogoutCallBackListener(Home_PageFragmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void CallBackListen() {
      LogUtils.e("LoginoutFagment----" + this.activity.navigationFragment.tab_index, "CallBack");
      // Logouts seen while another tab is active are ignored.
      if(this.activity.navigationFragment.tab_index == 2) {
         if(this.activity.GetCurrentFragment() == this.activity.navigationFragment) // 根页面停在前台不会再走onResume，直接进登录页
            this.activity.navigationFragment.pushNext(new MemberLoginFragment(), true);
         // Runs whether or not the login page was pushed just above.
         this.activity.navigationFragment.popToRoot();
      }

   }
}
