/*
 * One page of AddressInfo rows plus an int count. The count is 0 and pageList is null until they
 * are set.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.ArrayList;

/** 收货地址分页 (member_getCustomerAddressList). */
public class GetAddressInfo implements Serializable {
	private ArrayList<AddressInfo> pageList;
	private int count;

	public ArrayList<AddressInfo> getPageList() { return pageList; }
	public void setPageList(ArrayList<AddressInfo> pageList) { this.pageList = pageList; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
}
