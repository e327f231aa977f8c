/*
 * Holds three advertisement slots named A, B and C as plain strings.
 * WMainBean2.advertisementProduct is a list of these objects, so each element fills one set of
 * three slots.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/** 首页广告位 A/B/C. */
public class WShopNameListBean implements Serializable {
	private String advertisementA;
	private String advertisementB;
	private String advertisementC;

	public String getAdvertisementA() { return advertisementA; }
	public void setAdvertisementA(String advertisementA) { this.advertisementA = advertisementA; }
	public String getAdvertisementB() { return advertisementB; }
	public void setAdvertisementB(String advertisementB) { this.advertisementB = advertisementB; }
	public String getAdvertisementC() { return advertisementC; }
	public void setAdvertisementC(String advertisementC) { this.advertisementC = advertisementC; }
}
