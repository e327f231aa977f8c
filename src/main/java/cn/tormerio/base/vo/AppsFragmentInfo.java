/*
 * Pairs a tab page's class name with its title; both stay null until set.
 */
package cn.tormerio.base.vo;

/** 页面信息: 标签页的类名, 页面标题. */
public class AppsFragmentInfo {
	private String className;
	private String title;

	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
}
