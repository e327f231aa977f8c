package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;

/**
 * Stands in for Baidu Frontia's entry class (SDK closed in 2015, not on Maven Central).
 * Keeps the one share object; no Baidu service is contacted.
 */
public class Frontia {

	private static final FrontiaSocialShare socialShare = new FrontiaSocialShare();

	public static boolean init(Context context, String apiKey) {
		return true;
	}

	public static FrontiaSocialShare getSocialShare() {
		return socialShare;
	}
}
