package cn.tormerio.weishang.home_page;

import android.view.View;

final class MipcaCaptureCloseClickListener implements View.OnClickListener {
   final MipcaActivityCapture capture;

   MipcaCaptureCloseClickListener(MipcaActivityCapture capture1) {
      this.capture = capture1;
   }

   @Override
   public final void onClick(View view) {
      this.capture.finish();
   }
}
