/*
 * One step of an order's flow, holding a creation date string, a remark and an image address; the
 * date is not parsed here.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/** 订单流程记录 (appOrder_getAppOrderFlow). */
public class OrderStatus implements Serializable {
	private String createDate;
	private String remark;
	private String imageUrl;

	public String getCreateDate() { return createDate; }
	public void setCreateDate(String createDate) { this.createDate = createDate; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
