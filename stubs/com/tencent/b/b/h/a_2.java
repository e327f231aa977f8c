package com.tencent.b.b.h;

/** Stands in for the WeChat SDK's IWXAPI (old libammsdk, obfuscated name kept as the app writes it; not on Maven Central). */
public interface a_2 {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(com.tencent.b.b.g.a_2 req);
}
