/*
 * Broadcast receiver that relabels the home layout's main-show label with a two-line text. The
 * plain Home_PageLayoutHomeFragmentActivity action and its _disLogin variant each set a different
 * text, and any other action is ignored.
 */
package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HomePageLayoutStatusReceiver extends BroadcastReceiver {
   final Home_PageLayoutHomeFragmentActivity activity;

   HomePageLayoutStatusReceiver(Home_PageLayoutHomeFragmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // This action is broadcast by ApplyDistributeSuccessCallback after a successful application.
      if(intent.getAction().equals("Home_PageLayoutHomeFragmentActivity")) {
         this.activity.mainShowLabel.setText("分销\n管理");
      } else if(intent.getAction().equals("Home_PageLayoutHomeFragmentActivity_disLogin")) {
         this.activity.mainShowLabel.setText("申请\n分销");
      }
   }
}
