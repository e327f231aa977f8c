/*
 * City id and name pair with plain accessors; the id is a String, so ids compare as text.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/** 城市 (tab_getCityByProvinceId). */
public class CitysInfo implements Serializable {
	private String cityId;
	private String cityName;

	public String getCityId() { return cityId; }
	public void setCityId(String cityId) { this.cityId = cityId; }
	public String getCityName() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
}
