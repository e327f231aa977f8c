/*
 * Summary of one order in a page: ids and names as strings, totalMoney as a float, status and
 * goodCount as ints, plus its product lines.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.List;

/** 订单 (订单分页的元素). */
public class OrderBean implements Serializable {
	private String id;
	private String orderNO;
	/**
	 * A float money value carries binary rounding; for example, 0.1f is stored as about
	 * 0.100000001, so format it before display.
	 */
	private float totalMoney;
	private String factoryName;
	/**
	 * An int code whose meanings are not defined in this class.
	 */
	private int status;
	private int goodCount;
	/**
	 * The list may be null until set.
	 */
	private List<OrderChildBean> productOrderList;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getOrderNO() { return orderNO; }
	public void setOrderNO(String orderNO) { this.orderNO = orderNO; }
	public float getTotalMoney() { return totalMoney; }
	public void setTotalMoney(float totalMoney) { this.totalMoney = totalMoney; }
	public String getFactoryName() { return factoryName; }
	public void setFactoryName(String factoryName) { this.factoryName = factoryName; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public int getGoodCount() { return goodCount; }
	public void setGoodCount(int goodCount) { this.goodCount = goodCount; }
	public List<OrderChildBean> getProductOrderList() { return productOrderList; }
	public void setProductOrderList(List<OrderChildBean> productOrderList) { this.productOrderList = productOrderList; }
}
