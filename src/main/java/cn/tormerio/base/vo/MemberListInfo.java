/*
 * One member record holding id, user name, pwd and logo strings. It is used both for memberList
 * elements and for MemberInfo's member field. All four fields start null.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/** 会员记录 (memberList 的元素, 注册结果的 member). */
public class MemberListInfo implements Serializable {
	private String id;
	private String userName;
	private String pwd;
	private String logo;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getPwd() { return pwd; }
	public void setPwd(String pwd) { this.pwd = pwd; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
}
