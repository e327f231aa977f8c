package com.tencent.b.b.g;

/**
 * Stands in for the WeChat SDK's PayReq (obfuscated name kept): c appId, d partnerId,
 * e prepayId, f nonceStr, g timeStamp, h packageValue, i sign.
 */
public class a_2 {

	public String c, d, e, f, g, h, i;
}
