/*
 * Compares the androidVersion returned by the server with the installed version name. When the
 * server's version is newer, it shows a two-button update dialog wired to
 * HomePageUpdateDialogCallback. An empty response, an unparsed body, a missing or empty
 * androidVersion, or any exception while comparing leaves the screen unchanged, and a failed
 * request is ignored.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.MessageDialog;

import org.json.JSONObject;

final class HomePageVersionCheckCallback implements HttpRequestListener {
   final Home_PageLayoutHomeFragmentActivity activity;

   HomePageVersionCheckCallback(Home_PageLayoutHomeFragmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void httpRequestDidFail(UpdateRequester requester, String url) {}

   @Override
   public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
      if(!TextUtils.isEmpty(response)) {
         JSONObject versionInfo = MemberUtils.subStringToJSONObject(response);
         if(versionInfo != null) {
            try {
               if(versionInfo.has("androidVersion") && !TextUtils.isEmpty(versionInfo.getString("androidVersion"))) {
                  // Both versions are split on dots; the server value is trimmed first, the local
                  // one is not.
                  String[] latestVersion = versionInfo.getString("androidVersion").trim().split("\\.");
                  String[] currentVersion = MemberUtils.getVersionName(this.activity).split("\\.");
                  // 逐段按数字比较版本号（1.10 比 1.9 新，缺的段按 0）
                  int newer = 0;
                  // The loop stops at the first differing segment, so newer keeps that
                  // difference's sign, e.g. server 2.1.0 against local 2.0.9 gives 1 - 0 = 1 at
                  // the second segment.
                  for(int i = 0; newer == 0 && i < Math.max(latestVersion.length, currentVersion.length); i++) {
                     // A non-numeric segment throws NumberFormatException, which the catch below
                     // absorbs, so no dialog appears.
                     newer = (i < latestVersion.length ? Integer.parseInt(latestVersion[i]) : 0) - (i < currentVersion.length ? Integer.parseInt(currentVersion[i]) : 0);
                  }
                  // offer the update only when the server has a newer version
                  if(newer > 0) {
                     MessageDialog dialog = new MessageDialog(this.activity, 2);
                     dialog.show();
                     dialog.setDialogMessage("发现新版本");
                     dialog.setDialogLeftButText("立即升级");
                     dialog.setDialogRightButText("暂不升级");
                     // versionInfo is passed on so the upgrade button can hand it to DownLoadApk.
                     dialog.setDialogBtClickinterfaceListen(new HomePageUpdateDialogCallback(this, dialog, versionInfo));
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

   }
}
