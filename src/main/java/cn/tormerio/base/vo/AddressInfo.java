/*
 * Serializable record of one delivery address, with only String fields behind plain getters and
 * setters.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/** 收货地址. */
public class AddressInfo implements Serializable {
	/**
	 * Every field starts null and stays null until its setter runs, so readers must handle missing
	 * values.
	 */
	private String id;
	private String contactPerson;
	private String mobilePhone;
	/**
	 * Display names for province, city and district. The matching ids are kept separately below.
	 */
	private String proName;
	private String cityName;
	private String disName;
	private String address;
	/**
	 * The default flag is held as a String, not a boolean, so checks on it compare text and a
	 * missing value reads as null.
	 */
	private String isdefault;
	/**
	 * Ids that pair with proName, cityName and disName above. They are strings, so they compare as
	 * text.
	 */
	private String provinceId;
	private String cityId;
	private String areaId;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getContactPerson() { return contactPerson; }
	public void setContactPerson(String contactPerson) { this.contactPerson = contactPerson; }
	public String getMobilePhone() { return mobilePhone; }
	public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }
	public String getProName() { return proName; }
	public void setProName(String proName) { this.proName = proName; }
	public String getCityName() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	public String getDisName() { return disName; }
	public void setDisName(String disName) { this.disName = disName; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getIsdefault() { return isdefault; }
	public void setIsdefault(String isdefault) { this.isdefault = isdefault; }
	public String getProvinceId() { return provinceId; }
	public void setProvinceId(String provinceId) { this.provinceId = provinceId; }
	public String getCityId() { return cityId; }
	public void setCityId(String cityId) { this.cityId = cityId; }
	public String getAreaId() { return areaId; }
	public void setAreaId(String areaId) { this.areaId = areaId; }
}
