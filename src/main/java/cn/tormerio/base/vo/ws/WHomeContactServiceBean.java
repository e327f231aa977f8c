/*
 * One customer service contact from tab_getCustomerServiceList. It holds a name with a phone
 * number and a QQ number, all kept as text so that leading zeros or missing values pass through
 * unchanged.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/** 客服 (tab_getCustomerServiceList). */
public class WHomeContactServiceBean implements Serializable {
	private String name;
	private String phone;
	private String qq;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getQq() { return qq; }
	public void setQq(String qq) { this.qq = qq; }
}
