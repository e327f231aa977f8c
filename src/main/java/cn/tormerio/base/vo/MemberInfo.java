/*
 * Serializable login or registration result. It holds a code and a reason, plus member data as a
 * list, a single MemberListInfo, or both.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.List;

/** 会员登录/注册结果 (member_memberLogin, member_distributeRegistration). */
public class MemberInfo implements Serializable {
	/**
	 * code is a String, so success checks compare text.
	 */
	private String code;
	private String reason;
	/**
	 * memberList and member are separate fields, and either may be null depending on which setters
	 * ran.
	 */
	private List<MemberListInfo> memberList;
	private String distributeMemberId;
	private String distributeMemberpwd;
	private MemberListInfo member;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getReason() { return reason; }
	public void setReason(String reason) { this.reason = reason; }
	public List<MemberListInfo> getMemberList() { return memberList; }
	public void setMemberList(List<MemberListInfo> memberList) { this.memberList = memberList; }
	public String getDistributeMemberId() { return distributeMemberId; }
	public void setDistributeMemberId(String distributeMemberId) { this.distributeMemberId = distributeMemberId; }
	public String getDistributeMemberpwd() { return distributeMemberpwd; }
	public void setDistributeMemberpwd(String distributeMemberpwd) { this.distributeMemberpwd = distributeMemberpwd; }
	public MemberListInfo getMember() { return member; }
	public void setMember(MemberListInfo member) { this.member = member; }
}
