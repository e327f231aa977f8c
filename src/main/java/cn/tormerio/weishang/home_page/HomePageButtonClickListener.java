/*
 * Click handler for the share button. It delegates to the activity's static
 * toggleSharePopupWindow, passing the activity, context and button captured at construction rather
 * than the clicked view.
 */
package cn.tormerio.weishang.home_page;

import android.content.Context;
import android.view.View;
import android.widget.Button;

final class HomePageButtonClickListener implements View.OnClickListener {
   private final Context context;
   final Home_PageFragmentActivity activity;
   private final Button button;

   HomePageButtonClickListener(Home_PageFragmentActivity activity, Context context, Button button) {
      this.activity = activity;
      this.context = context;
      this.button = button;
   }

   @Override
   public final void onClick(View view) {
      Home_PageFragmentActivity.toggleSharePopupWindow(this.activity, this.context, this.button);
   }
}
