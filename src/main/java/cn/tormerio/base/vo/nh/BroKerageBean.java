/*
 * Holds the commission figures returned by branch_getBranchInfoCommission, with one getter and
 * setter pair per field. It contains no logic, so any conversion of these amounts to numbers has
 * to happen in the code that reads the bean.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

/** 佣金 (branch_getBranchInfoCommission). */
public class BroKerageBean implements Serializable {
	/**
	 * Every amount is kept as a String exactly as received. A null value means the field was
	 * absent, and callers must parse a value before doing arithmetic with it.
	 */
	private String totalMoney;
	private String memberMoney;
	private String reflectMoney;
	private String monthMoney;
	private String estimateMoney;
	private String monthLineMoney;
	private String monthChannelMoney;

	public String getTotalMoney() { return totalMoney; }
	public void setTotalMoney(String totalMoney) { this.totalMoney = totalMoney; }
	public String getMemberMoney() { return memberMoney; }
	public void setMemberMoney(String memberMoney) { this.memberMoney = memberMoney; }
	public String getReflectMoney() { return reflectMoney; }
	public void setReflectMoney(String reflectMoney) { this.reflectMoney = reflectMoney; }
	public String getMonthMoney() { return monthMoney; }
	public void setMonthMoney(String monthMoney) { this.monthMoney = monthMoney; }
	public String getEstimateMoney() { return estimateMoney; }
	public void setEstimateMoney(String estimateMoney) { this.estimateMoney = estimateMoney; }
	public String getMonthLineMoney() { return monthLineMoney; }
	public void setMonthLineMoney(String monthLineMoney) { this.monthLineMoney = monthLineMoney; }
	public String getMonthChannelMoney() { return monthChannelMoney; }
	public void setMonthChannelMoney(String monthChannelMoney) { this.monthChannelMoney = monthChannelMoney; }
}
