package cn.tormerio.base.vo;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付密钥 (tab_getAlipayBusinessByProject 的 private_key). */
public class AppsPasswordInfo {
	private static final AppsPasswordInfo instance = new AppsPasswordInfo();
	private String private_key = "";

	public static AppsPasswordInfo getInstance(Context context) {
		return instance;
	}

	public void parseJSON(String json) throws JSONException {
		private_key = new JSONObject(json).optString("private_key");
	}

	public String getPrivate_key() {
		return private_key;
	}
}
