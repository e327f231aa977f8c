/*
 * Click handler that asks the fragment to run its checkBuyProduct; the clicked view itself is not
 * used.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

final class IsApplyDistributeClickListener implements View.OnClickListener {
   final Mine_IsApplyDistributeFragment fragment;

   IsApplyDistributeClickListener(Mine_IsApplyDistributeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.checkBuyProduct();
   }
}
