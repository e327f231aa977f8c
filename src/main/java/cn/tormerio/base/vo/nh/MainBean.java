/*
 * Carries the distribution home page counters (visits, orders, members) and the total money from
 * branch_getBranchInfoIndex. The counts are strings, not ints, so a missing value stays null
 * instead of becoming 0, and callers must parse a count before comparing it.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

/** 分销首页数据 (branch_getBranchInfoIndex). */
public class MainBean implements Serializable {
	private String visitCount;
	private String orderCount;
	private String memberCount;
	private String totalMoney;

	public String getVisitCount() { return visitCount; }
	public void setVisitCount(String visitCount) { this.visitCount = visitCount; }
	public String getOrderCount() { return orderCount; }
	public void setOrderCount(String orderCount) { this.orderCount = orderCount; }
	public String getMemberCount() { return memberCount; }
	public void setMemberCount(String memberCount) { this.memberCount = memberCount; }
	public String getTotalMoney() { return totalMoney; }
	public void setTotalMoney(String totalMoney) { this.totalMoney = totalMoney; }
}
