/*
 * Click handler that closes the share popup and then returns the home activity's navigation stack
 * to its root fragment.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

final class HomePageDismissPopToRootClickListener implements View.OnClickListener {
   final Home_PageFragmentActivity activity;

   HomePageDismissPopToRootClickListener(Home_PageFragmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.sharePopupWindow.dismiss();
      this.activity.navigationFragment.popToRoot();
   }
}
