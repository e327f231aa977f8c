/*
 * Serializable shop record of twelve String fields with plain accessors. Status-like values are
 * not mapped to enums or booleans.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/** 店铺信息 (tab_getBranchInfoByApp). */
public class BrandInfoBean implements Serializable {
	/**
	 * All fields start null until set.
	 */
	private String id;
	private String shareContent;
	private String reflectPassword;
	private String branchUrl;
	private String branchName;
	/**
	 * audit, type, afterType and categoryType stay raw strings, so comparisons must match the
	 * exact text received.
	 */
	private String audit;
	private String type;
	private String afterType;
	private String categoryType;
	private String email;
	private String userName;
	/**
	 * enable is also text: an absent value reads back as null, not false.
	 */
	private String enable;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getShareContent() { return shareContent; }
	public void setShareContent(String shareContent) { this.shareContent = shareContent; }
	public String getReflectPassword() { return reflectPassword; }
	public void setReflectPassword(String reflectPassword) { this.reflectPassword = reflectPassword; }
	public String getBranchUrl() { return branchUrl; }
	public void setBranchUrl(String branchUrl) { this.branchUrl = branchUrl; }
	public String getBranchName() { return branchName; }
	public void setBranchName(String branchName) { this.branchName = branchName; }
	public String getAudit() { return audit; }
	public void setAudit(String audit) { this.audit = audit; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getAfterType() { return afterType; }
	public void setAfterType(String afterType) { this.afterType = afterType; }
	public String getCategoryType() { return categoryType; }
	public void setCategoryType(String categoryType) { this.categoryType = categoryType; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getEnable() { return enable; }
	public void setEnable(String enable) { this.enable = enable; }
}
