/*
 * Click handler that finishes the capture activity, closing that screen; the clicked view is not
 * used.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

final class MipcaCaptureCloseClickListener implements View.OnClickListener {
   final MipcaActivityCapture capture;

   MipcaCaptureCloseClickListener(MipcaActivityCapture capture) {
      this.capture = capture;
   }

   @Override
   public final void onClick(View view) {
      this.capture.finish();
   }
}
