/*
 * Sales-report totals, with every figure held as a String, so callers must parse them before doing
 * arithmetic.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/** 销售统计 (member_getSalesReport). */
public class DataStatisticsInfo implements Serializable {
	/**
	 * Pairs with totalBranchMoney, as totalSuccessBranchOrder pairs with totalBranchOrder.
	 */
	private String totalSuccessBranchMoney;
	/**
	 * Stored as received; it is not derived here from the money fields and memberCount.
	 */
	private String memberPerMoney;
	private String totalBranchMoney;
	/**
	 * Counts are strings as well, and a missing value leaves null, so parse defensively.
	 */
	private String memberCount;
	private String totalBranchOrder;
	private String totalSuccessBranchOrder;

	public String getTotalSuccessBranchMoney() { return totalSuccessBranchMoney; }
	public void setTotalSuccessBranchMoney(String totalSuccessBranchMoney) { this.totalSuccessBranchMoney = totalSuccessBranchMoney; }
	public String getMemberPerMoney() { return memberPerMoney; }
	public void setMemberPerMoney(String memberPerMoney) { this.memberPerMoney = memberPerMoney; }
	public String getTotalBranchMoney() { return totalBranchMoney; }
	public void setTotalBranchMoney(String totalBranchMoney) { this.totalBranchMoney = totalBranchMoney; }
	public String getMemberCount() { return memberCount; }
	public void setMemberCount(String memberCount) { this.memberCount = memberCount; }
	public String getTotalBranchOrder() { return totalBranchOrder; }
	public void setTotalBranchOrder(String totalBranchOrder) { this.totalBranchOrder = totalBranchOrder; }
	public String getTotalSuccessBranchOrder() { return totalSuccessBranchOrder; }
	public void setTotalSuccessBranchOrder(String totalSuccessBranchOrder) { this.totalSuccessBranchOrder = totalSuccessBranchOrder; }
}
