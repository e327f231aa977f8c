/*
 * Click handler that closes the share popup and pushes a new LongPushLayout1Fragment onto the home
 * activity's navigation stack.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;

final class HomePageLongPushClickListener implements View.OnClickListener {
   final Home_PageFragmentActivity activity;

   HomePageLongPushClickListener(Home_PageFragmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.sharePopupWindow.dismiss();
      this.activity.navigationFragment.pushNext(new LongPushLayout1Fragment(), true);
   }
}
