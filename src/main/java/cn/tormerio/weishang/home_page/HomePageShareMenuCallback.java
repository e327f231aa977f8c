/*
 * Handles a choice from the full share menu. Indexes 0 to 7 each share the activity's shareContent
 * to a Frontia target with a HomePageShareResultListener, except index 5, which opens the QR code
 * page. Only the WEIXIN_TIMELINE entry rewrites the title and content, using the title and content
 * captured at construction. The share dialog is dismissed afterwards for every index.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.BackListener;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.extension.QRcode_fragment;

import com.baidu.frontia.api.FrontiaAuthorization;

final class HomePageShareMenuCallback implements BackListener {
   private final String content;
   final Home_PageFragmentActivity activity;
   private final String title;

   HomePageShareMenuCallback(Home_PageFragmentActivity activity, String title, String content) {
      this.activity = activity;
      this.title = title;
      this.content = content;
   }

   @Override
   public final void Back(int index) {
      switch(index) {
      case 0:
         // The last argument is false for indexes 0 to 4 and true for SMS and copy-link; its
         // meaning is defined by socialShare.
         this.activity.socialShare.share(this.activity.shareContent, FrontiaAuthorization.MediaType.WEIXIN_FRIEND.toString(), new HomePageShareResultListener(this.activity), false);
         break;
      case 1:
         // A title containing the ￥ sign is joined to the content with a newline, e.g. content
         // "Tea" and title "￥9" give "Tea\n￥9", and the body is left as it was.
         if(!TextUtils.isEmpty(this.title) && this.title.contains("￥")) {
            if(TextUtils.isEmpty(this.title)) {
               this.activity.shareContent.setTitle(this.content + "\n" + "这家店铺还不错哦！");
            } else {
               this.activity.shareContent.setTitle(this.content + "\n" + this.title);
            }
         } else {
            // Other titles are joined with a comma, and an empty title falls back to a fixed
            // slogan, e.g. content "Tea" and an empty title give "Tea,这家店铺还不错哦！".
            if(TextUtils.isEmpty(this.title)) {
               this.activity.shareContent.setTitle(this.content + "," + "这家店铺还不错哦！");
            } else {
               this.activity.shareContent.setTitle(this.content + "," + this.title);
            }

            // The body falls back to the share_name string resource when content is empty.
            if(TextUtils.isEmpty(this.content)) {
               this.activity.shareContent.setContent(this.activity.getResources().getString(R.string.share_name));
            } else {
               this.activity.shareContent.setContent(this.content);
            }
         }

         this.activity.socialShare.share(this.activity.shareContent, FrontiaAuthorization.MediaType.WEIXIN_TIMELINE.toString(), new HomePageShareResultListener(this.activity), false);
         break;
      case 2:
         this.activity.socialShare.share(this.activity.shareContent, FrontiaAuthorization.MediaType.QQFRIEND.toString(), new HomePageShareResultListener(this.activity), false);
         break;
      case 3:
         this.activity.socialShare.share(this.activity.shareContent, FrontiaAuthorization.MediaType.QZONE.toString(), new HomePageShareResultListener(this.activity), false);
         break;
      case 4:
         this.activity.socialShare.share(this.activity.shareContent, FrontiaAuthorization.MediaType.SINAWEIBO.toString(), new HomePageShareResultListener(this.activity), false);
         break;
      case 5:
         this.activity.navigationFragment.pushNext(new QRcode_fragment(), true);
         break;
      case 6:
         this.activity.socialShare.share(this.activity.shareContent, FrontiaAuthorization.MediaType.SMS.toString(), new HomePageShareResultListener(this.activity), true);
         break;
      case 7:
         this.activity.socialShare.share(this.activity.shareContent, FrontiaAuthorization.MediaType.COPYLINK.toString(), new HomePageShareResultListener(this.activity), true);
         break;
      default:
         break;
      }

      // Reached after every branch, so the dialog also closes for an index outside 0 to 7.
      this.activity.shareDialog.dismiss();
   }
}
