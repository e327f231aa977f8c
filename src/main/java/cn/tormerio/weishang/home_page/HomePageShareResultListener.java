/*
 * Reports the outcome of a Frontia share. Cancel and failure each show a toast. On success it
 * shows a toast only when no product id is set; otherwise it calls the activity's static
 * sendShareRecord instead.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.frontia.api.FrontiaSocialShareListener;

final class HomePageShareResultListener implements FrontiaSocialShareListener {
   final Home_PageFragmentActivity activity;

   HomePageShareResultListener(Home_PageFragmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel() {
      Toast.makeText(this.activity, "分享取消", Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onFailure(int errorCode, String errorMessage) {
      Toast.makeText(this.activity, "分享失败", Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onSuccess() {
      // productId is a static field on the activity, so its value is shared by every listener
      // instance.
      if(TextUtils.isEmpty(Home_PageFragmentActivity.productId)) {
         Toast.makeText(this.activity, "分享成功", Toast.LENGTH_SHORT).show();
      } else {
         Home_PageFragmentActivity.sendShareRecord(this.activity);
      }
   }
}
