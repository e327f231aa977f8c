/*
 * Runs after a login completes and unwinds the login screens from the navigation stack. It pops
 * once when the current fragment is the login page, pops twice when it is the registration page,
 * and does nothing for any other fragment.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.CallBackListener;
import cn.tormerio.base.utilities.LogUtils;
import cn.tormerio.weishang.base.member.MemberLoginFragment;
import cn.tormerio.weishang.base.member.MemberRegisterFragment;

final class HomeLoginCallBackListener implements CallBackListener {
   final Home_PageFragmentActivity activity;

   HomeLoginCallBackListener(Home_PageFragmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void CallBackListen() {
      // Logs the active tab index under the CallBack tag before choosing how far to pop.
      LogUtils.e("LoginFagment----" + this.activity.navigationFragment.tab_index, "CallBack");
      if(this.activity.GetCurrentFragment() instanceof MemberLoginFragment) {
         this.activity.navigationFragment.pop();
      } else if(this.activity.GetCurrentFragment() instanceof MemberRegisterFragment) {
         this.activity.navigationFragment.pop(2);
      }

   }
}
