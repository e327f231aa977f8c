/*
 * Completes the distribution application after the server answers. The loading dialog is closed on
 * either outcome. A response whose code is "1" stores the returned memberId in the loginFile
 * config, shows a toast and notifies the home layout activity by local broadcast. It then logs the
 * push client in with the returned memberId and pwd, and returns the navigation stack to its root.
 * Any other code shows the server's reason text as a toast.
 */
package cn.tormerio.weishang.home_page;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.push.client.PushConfig;

final class ApplyDistributeSuccessCallback implements HttpRequestListener {
   final Mine_Apply_DistributeFragment fragment;

   ApplyDistributeSuccessCallback(Mine_Apply_DistributeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void httpRequestDidFail(UpdateRequester requester, String url) {
      this.fragment.onCancelLoadingDialog();
   }

   @Override
   public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
      this.fragment.onCancelLoadingDialog();
      JSONObject result = JSON.parseObject(MemberUtils.subStringToString(response));
      if(result.getString("code").equals("1")) {
         String memberId = result.getString("memberId");
         ConfigUtils.saveConfig(this.fragment.activity, "loginFile", "memberId", memberId, 5, true);
         Toast.makeText(this.fragment.activity, "申请成功", Toast.LENGTH_SHORT).show();
         // This action is the one HomePageLayoutStatusReceiver handles, so the home layout's label
         // switches to its managed state.
         LocalBroadcastManager.getInstance(this.fragment.activity).sendBroadcast(new Intent("Home_PageLayoutHomeFragmentActivity"));
         String password = result.getString("pwd");
         // log the push connection in with the new member's credentials
         String action = PushConfig.getInstance().getValue("kickAction", null) + "_" + PushConfig.getInstance().getValue("appID", null);
         Intent loginIntent = new Intent(action);
         loginIntent.putExtra("command", "LOGIN");
         loginIntent.putExtra("xmppID", memberId);
         loginIntent.putExtra("xmppPasswd", password);
         LocalBroadcastManager.getInstance(this.fragment.activity).sendBroadcast(loginIntent);
         // firstInto is set before popToRoot, so the flag is already true when the root page is
         // shown again.
         this.fragment.navigationFragment.firstInto = true;
         this.fragment.navigationFragment.popToRoot();
      } else {
         Toast.makeText(this.fragment.activity, result.getString("reason"), Toast.LENGTH_SHORT).show();
      }

   }
}
