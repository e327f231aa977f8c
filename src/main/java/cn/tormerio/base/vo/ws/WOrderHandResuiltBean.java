/*
 * Result of placing an order. orderNO is a list, so one submission can carry several order
 * numbers, returned together with the password and mobilePhone strings.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/** 下单结果. */
public class WOrderHandResuiltBean implements Serializable {
	private List<String> orderNO;
	private String password;
	private String mobilePhone;

	public List<String> getOrderNO() { return orderNO; }
	public void setOrderNO(List<String> orderNO) { this.orderNO = orderNO; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getMobilePhone() { return mobilePhone; }
	public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }
}
