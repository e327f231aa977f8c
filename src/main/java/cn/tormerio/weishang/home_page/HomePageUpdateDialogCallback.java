/*
 * Button handler for the new-version dialog built by HomePageVersionCheckCallback. The left button
 * closes the dialog and starts downloading the APK described by the server's version JSON. The
 * right and single buttons only close it, and callBack does nothing.
 */
package cn.tormerio.weishang.home_page;

import android.widget.Toast;

import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.views.DialogButtonListener;

import org.json.JSONObject;

final class HomePageUpdateDialogCallback implements DialogButtonListener {
   private final MessageDialog dialog;
   final HomePageVersionCheckCallback versionCheckCallback;
   private final JSONObject versionInfo;

   HomePageUpdateDialogCallback(HomePageVersionCheckCallback versionCheckCallback, MessageDialog dialog, JSONObject versionInfo) {
      this.versionCheckCallback = versionCheckCallback;
      this.dialog = dialog;
      this.versionInfo = versionInfo;
   }

   @Override
   public final void DialogLeftBTOnClick() {
      this.dialog.DialgCancel();
      // The activity is reached through the version-check callback, which holds the reference.
      this.versionCheckCallback.activity.DownLoadApk(this.versionInfo);
      // The toast appears right after the download is requested; DownLoadApk's own outcome is not
      // reported here.
      Toast.makeText(this.versionCheckCallback.activity, "正在下载...", Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void DialogOneButton() {
      this.dialog.DialgCancel();
   }

   @Override
   public final void DialogRigtBTOnClick() {
      this.dialog.DialgCancel();
   }

   @Override
   public final void callBack() {}
}
