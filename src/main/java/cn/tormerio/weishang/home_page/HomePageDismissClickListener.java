/*
 * Click handler that closes the home activity's share popup window and does nothing else.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

final class HomePageDismissClickListener implements View.OnClickListener {
   final Home_PageFragmentActivity activity;

   HomePageDismissClickListener(Home_PageFragmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.sharePopupWindow.dismiss();
   }
}
