/*
 * One withdrawal record: the creation date, the amount and the status, all kept as received
 * strings. Status is compared as text, for example "1" for an application that is still pending.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

/** 提现记录 (status "1" 申请中). */
public class BroKerageGettedMoneyBean implements Serializable {
	private String createDate;
	private String money;
	private String status;

	public String getCreateDate() { return createDate; }
	public void setCreateDate(String createDate) { this.createDate = createDate; }
	public String getMoney() { return money; }
	public void setMoney(String money) { this.money = money; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
}
