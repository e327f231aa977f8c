/*
 * Process-wide string key/value store backed by a private SharedPreferences file. getInstance
 * returns null until init runs, and each init replaces the instance.
 */
package cn.tormerio.apn.client;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 项目属性库（属性名/属性值）
 */
public class ProjectDB {

	private static ProjectDB instance = null;
	private final SharedPreferences preferences;

	private ProjectDB(Context context) {
		preferences = context.getSharedPreferences("ProjectDB", Context.MODE_PRIVATE);
	}

	static synchronized void init(Context context) {
		instance = new ProjectDB(context);
	}

	public static synchronized ProjectDB getInstance() {
		return instance;
	}

	public String getAVPValue(String name, String defaultValue) {
		return preferences.getString(name, defaultValue);
	}

	public void setAVPValue(String name, String value) {
		// commit writes synchronously, so the value is persisted when the call returns and the
		// calling thread waits for the write.
		preferences.edit().putString(name, value).commit();
	}
}
