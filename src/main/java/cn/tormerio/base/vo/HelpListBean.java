/*
 * Paged OrderHelpBean list. The current and count ints are 0 until set, and pageList stays null
 * until set.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.List;

/** 帮助文章分页. */
public class HelpListBean implements Serializable {
	private int current;
	private int count;
	private List<OrderHelpBean> pageList;

	public int getCurrent() { return current; }
	public void setCurrent(int current) { this.current = current; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public List<OrderHelpBean> getPageList() { return pageList; }
	public void setPageList(List<OrderHelpBean> pageList) { this.pageList = pageList; }
}
