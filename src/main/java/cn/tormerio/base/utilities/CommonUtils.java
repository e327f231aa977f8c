/*
 * Static helpers for strings, resource text, the soft keyboard and the stored brand name, some
 * delegating to MemberUtils and ConfigUtils.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class CommonUtils {
	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}

	public static void hideKeyboard(Context context, IBinder token) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(token, 0);
		}
	}

	public static String getDoubleDigit(String s) {
		return MemberUtils.getDoubleDigit(s);
	}

	//字数：中文等非ASCII字符算2个
	public static int getWordCount(String s) {
		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			// ASCII chars count 1, all others 2: "ab中" gives 1+1+2 = 4. A null string throws.
			count += s.charAt(i) < 128 ? 1 : 2;
		}
		return count;
	}

	public static String getBrandName(Context context) {
		return (String) ConfigUtils.readConfig(context, "loginFile", "BrandInfoName", "", 5);
	}

	public static String filterHtmlEncoding(String s) {
		// &amp; is decoded last so one pass never double-decodes: "&amp;lt;" becomes "&lt;", not
		// "<".
		return s == null ? null : s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
			.replace("&nbsp;", " ").replace("&#39;", "'").replace("&amp;", "&");
	}

	public static String filterHtmlTag(String s) {
		// Removes each span from '<' to the next '>': "a<b>c</b>" becomes "ac"; a lone '<' with no
		// later '>' stays.
		return s == null ? null : s.replaceAll("<[^>]+>", "");
	}
}
