/*
 * Click handler that pushes a new DistriBution_ShoppingFragment onto the home activity's
 * navigation stack; the clicked view is not used.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

import cn.tormerio.base.distribution_page.DistriBution_ShoppingFragment;

final class HomePageShoppingClickListener implements View.OnClickListener {
   final Home_PageFragmentActivity activity;

   HomePageShoppingClickListener(Home_PageFragmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.navigationFragment.pushNext(new DistriBution_ShoppingFragment(), true);
   }
}
