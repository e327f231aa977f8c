/*
 * Broadcast receiver for the main-show fragment. It matches the intent action against login and
 * logout action names built for this app and resets the fragment's bean on either match; other
 * actions are ignored.
 */
package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.tormerio.base.vo.AppsProjectInfo;

final class HomePageMainLoginReceiver extends BroadcastReceiver {
   final Home_PageMainShowFragment_layout1 fragment;

   HomePageMainLoginReceiver(Home_PageMainShowFragment_layout1 fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      Log.i("gdc", "xxxonReceive--");
      // The appID is a suffix of both action names, e.g. appID "12" gives "FXLoginin12", so
      // broadcasts carrying another app's id do not match.
      String loginAction = "FXLoginin" + AppsProjectInfo.getInstance(this.fragment.hostActivity).appID;
      // both login and logout clear the cached page data
      if(("FXLoginout" + AppsProjectInfo.getInstance(this.fragment.hostActivity).appID).equals(intent.getAction())) {
         this.fragment.setBean(null);
      } else if(loginAction.equals(intent.getAction())) {
         this.fragment.setBean(null);
      }
   }
}
