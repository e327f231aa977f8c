/*
 * Full detail of one order: identity and date, int order and pay statuses, float money, shipping
 * data, recipient contact, product lines, and a separate block of return details. Values go in
 * through setters and come out through getters, with no logic between them. When a value is never
 * set, numeric fields stay 0 and the others stay null.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.List;

/** 订单详情 (appOrder_getAppOrderDetail). */
public class OrderDetailBean implements Serializable {
	private String id;
	private String orderNO;
	/**
	 * The date is kept as a String; nothing here parses or validates it.
	 */
	private String createDate;
	private String branchName;
	/**
	 * orderStatus and payStatus are independent int codes; neither is derived from the other in
	 * this class.
	 */
	private int orderStatus;
	private int payStatus;
	/**
	 * Stored, not counted from appProductOrderList, so the two can disagree.
	 */
	private int goodCount;
	/**
	 * Amounts are floats held as given. Nothing here adds transportCost into totalMoney, so
	 * whether the total includes shipping depends on the data set.
	 */
	private float totalMoney;
	private float transportCost;
	/**
	 * Tracking number and carrier name; both are null when not set.
	 */
	private String expressNo;
	private String logisticsCompany;
	/**
	 * Recipient contact and delivery address, kept apart from the return fields below.
	 */
	private String contactPerson;
	private String mobilePhone;
	private String postcode;
	private String address;
	/**
	 * Named differently from OrderBean's productOrderList, though it holds the same OrderChildBean
	 * type.
	 */
	private List<OrderChildBean> appProductOrderList;
	/**
	 * Return details: the person, contact number, zip code and address that goods go back to, plus
	 * a remark; all are null unless set.
	 */
	private String returnPerson;
	private String returnContactNo;
	private String returnZipCode;
	private String returnAddress;
	private String returnRemark;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getOrderNO() { return orderNO; }
	public void setOrderNO(String orderNO) { this.orderNO = orderNO; }
	public String getCreateDate() { return createDate; }
	public void setCreateDate(String createDate) { this.createDate = createDate; }
	public String getBranchName() { return branchName; }
	public void setBranchName(String branchName) { this.branchName = branchName; }
	public int getOrderStatus() { return orderStatus; }
	public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }
	public int getPayStatus() { return payStatus; }
	public void setPayStatus(int payStatus) { this.payStatus = payStatus; }
	public int getGoodCount() { return goodCount; }
	public void setGoodCount(int goodCount) { this.goodCount = goodCount; }
	public float getTotalMoney() { return totalMoney; }
	public void setTotalMoney(float totalMoney) { this.totalMoney = totalMoney; }
	public float getTransportCost() { return transportCost; }
	public void setTransportCost(float transportCost) { this.transportCost = transportCost; }
	public String getExpressNo() { return expressNo; }
	public void setExpressNo(String expressNo) { this.expressNo = expressNo; }
	public String getLogisticsCompany() { return logisticsCompany; }
	public void setLogisticsCompany(String logisticsCompany) { this.logisticsCompany = logisticsCompany; }
	public String getContactPerson() { return contactPerson; }
	public void setContactPerson(String contactPerson) { this.contactPerson = contactPerson; }
	public String getMobilePhone() { return mobilePhone; }
	public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }
	public String getPostcode() { return postcode; }
	public void setPostcode(String postcode) { this.postcode = postcode; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public List<OrderChildBean> getAppProductOrderList() { return appProductOrderList; }
	public void setAppProductOrderList(List<OrderChildBean> appProductOrderList) { this.appProductOrderList = appProductOrderList; }
	public String getReturnPerson() { return returnPerson; }
	public void setReturnPerson(String returnPerson) { this.returnPerson = returnPerson; }
	public String getReturnContactNo() { return returnContactNo; }
	public void setReturnContactNo(String returnContactNo) { this.returnContactNo = returnContactNo; }
	public String getReturnZipCode() { return returnZipCode; }
	public void setReturnZipCode(String returnZipCode) { this.returnZipCode = returnZipCode; }
	public String getReturnAddress() { return returnAddress; }
	public void setReturnAddress(String returnAddress) { this.returnAddress = returnAddress; }
	public String getReturnRemark() { return returnRemark; }
	public void setReturnRemark(String returnRemark) { this.returnRemark = returnRemark; }
}
