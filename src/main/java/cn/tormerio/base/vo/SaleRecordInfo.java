/*
 * One earnings row: an order time and three money amounts, all strings.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/** 收益/进销明细. */
public class SaleRecordInfo implements Serializable {
	private String orderTime;
	/**
	 * The three amounts are stored separately. Nothing here checks that the parts sum to the
	 * total, and each must be parsed before arithmetic.
	 */
	private String totalMoney;
	private String channelMoney;
	private String lineMoney;

	public String getOrderTime() { return orderTime; }
	public void setOrderTime(String orderTime) { this.orderTime = orderTime; }
	public String getTotalMoney() { return totalMoney; }
	public void setTotalMoney(String totalMoney) { this.totalMoney = totalMoney; }
	public String getChannelMoney() { return channelMoney; }
	public void setChannelMoney(String channelMoney) { this.channelMoney = channelMoney; }
	public String getLineMoney() { return lineMoney; }
	public void setLineMoney(String lineMoney) { this.lineMoney = lineMoney; }
}
