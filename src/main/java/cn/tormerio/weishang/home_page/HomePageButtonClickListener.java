package cn.tormerio.weishang.home_page;

import android.content.Context;
import android.view.View;
import android.widget.Button;

final class HomePageButtonClickListener implements View.OnClickListener {
   private final Context context;
   final Home_PageFragmentActivity activity;
   private final Button button;

   HomePageButtonClickListener(Home_PageFragmentActivity activity1, Context context1, Button button1) {
      this.activity = activity1;
      this.context = context1;
      this.button = button1;
   }

   @Override
   public final void onClick(View view) {
      Home_PageFragmentActivity.toggleSharePopupWindow(this.activity, this.context, this.button);
   }
}
