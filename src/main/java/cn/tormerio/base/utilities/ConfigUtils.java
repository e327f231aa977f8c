/*
 * Reads and writes values in private SharedPreferences files. The type argument is ignored, so
 * every value is read and stored as a String.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置：file为SharedPreferences文件名，type为值类型（5 = String），不是文件的打开模式
 */
public class ConfigUtils {
	public static Object readConfig(Context context, String file, String key, Object defValue, int type) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue == null ? null : defValue.toString());
	}

	public static void saveConfig(Context context, String file, String key, Object value, int type, boolean commit) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		// A null value is stored as the empty string; commit writes synchronously, apply in the
		// background.
		editor.putString(key, value == null ? "" : value.toString());
		if (commit) {
			editor.commit();
		} else {
			editor.apply();
		}
	}
}
