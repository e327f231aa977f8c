/*
 * Builds a log tag from a fixed prefix and a class's simple name, e.g. XmppManager gives
 * "Apps123_XmppManager".
 */
package cn.tormerio.apn.client;

/**
 * 日志标签工具类
 */
public class LogUtil {

	public static String makeLogTag(Class<?> cls) {
		return "Apps123_" + cls.getSimpleName();
	}
}
