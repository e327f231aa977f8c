/*
 * One page of OrderBean rows. The current and count ints read 0 when never set, and pageList reads
 * null.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.List;

/** 订单分页 (appOrder_getAppOrderByPage). */
public class OrderListBean implements Serializable {
	private int current;
	private int count;
	private List<OrderBean> pageList;

	public int getCurrent() { return current; }
	public void setCurrent(int current) { this.current = current; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public List<OrderBean> getPageList() { return pageList; }
	public void setPageList(List<OrderBean> pageList) { this.pageList = pageList; }
}
