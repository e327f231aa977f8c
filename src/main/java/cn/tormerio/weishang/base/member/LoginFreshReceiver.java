/*
 * Listens for the "LoginFresh" broadcast and copies the saved login name into the login fragment's
 * phone field. MemberRegisterFragment stores that name under "FxLoginName" in "loginFile" just
 * before sending this broadcast.
 */
package cn.tormerio.weishang.base.member;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.tormerio.base.utilities.ConfigUtils;

final class LoginFreshReceiver extends BroadcastReceiver {
    final MemberLoginFragment loginFragment;
	LoginFreshReceiver(MemberLoginFragment loginFragment) {
		super();
		this.loginFragment = loginFragment;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("LoginFresh".equals(intent.getAction())) {
			//更新登录名到登陆界面
			String loginName = (String) ConfigUtils.readConfig(loginFragment.activity, "loginFile", "FxLoginName", "", 5);
			// An empty or missing saved name leaves whatever the field already holds.
			if (!TextUtils.isEmpty(loginName)) {
				loginFragment.phoneEdit.setText(loginName);
			}
		}
	}
}
