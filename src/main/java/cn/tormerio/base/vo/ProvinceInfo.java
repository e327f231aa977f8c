/*
 * Province id and name pair. The id is a String, so ids compare as text, and "2" sorts after "10".
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/** 省份 (tab_getProvinceList). */
public class ProvinceInfo implements Serializable {
	private String provinceId;
	private String provinceName;

	public String getProvinceId() { return provinceId; }
	public void setProvinceId(String provinceId) { this.provinceId = provinceId; }
	public String getProvinceName() { return provinceName; }
	public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
}
