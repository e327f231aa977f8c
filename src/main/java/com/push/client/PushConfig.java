/*
 * Lazily loads one properties resource from the classpath root into a process-wide singleton;
 * getValue falls back to the given default, and setValue changes only the in-memory copy.
 */
package com.push.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 推送/客服配置：读取随程序发布的 push_config.properties（kickAction、appID，推送服务器 xmppHost、xmppPort、xmppDomain）。
 */
public final class PushConfig {

	private static PushConfig instance;

	private final Properties properties = new Properties();

	private PushConfig() {
		InputStream in = PushConfig.class.getResourceAsStream("/push_config.properties");
		// A missing resource leaves the properties empty, so every getValue returns its default.
		if (in != null) {
			try {
				properties.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized PushConfig getInstance() {
		if (instance == null) {
			instance = new PushConfig();
		}
		return instance;
	}

	public String getValue(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	public void setValue(String key, String value) {
		properties.setProperty(key, value);
	}
}
