package com.baidu.frontia.api;

/** Stands in for Baidu Frontia's FrontiaAuthorization: only its list of share channels is used. */
public class FrontiaAuthorization {

	public enum MediaType {
		SINAWEIBO, QQWEIBO, QZONE, QQFRIEND, WEIXIN, WEIXIN_FRIEND, WEIXIN_TIMELINE, SMS, COPYLINK
	}
}
