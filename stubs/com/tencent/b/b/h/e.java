package com.tencent.b.b.h;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stands in for the WeChat SDK's WXAPIFactory (obfuscated name kept). The api it makes
 * checks for the WeChat app for real but never pays: nothing is registered, nothing is sent.
 */
public class e {

	public static a_2 createWXAPI(final Context context, String appId) {
		return new a_2() {

			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException ex) {
					return false;
				}
			}

			@Override
			public boolean sendReq(com.tencent.b.b.g.a_2 req) {
				// Always false; the WeChat SDK sends req.
				return false;
			}
		};
	}
}
