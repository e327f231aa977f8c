/*
 * One product line of an order, with names, ids, quantity and price as strings, plus its
 * specification pairs.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.List;

/** 订单商品行 (amout, pirice 为服务器的原名). */
public class OrderChildBean implements Serializable {
	private String productName;
	private String productId;
	private String modelId;
	/**
	 * Quantity and price are strings and must be parsed before arithmetic; for example, amout "2"
	 * times pirice "9.5" gives 19.0.
	 */
	private String amout;
	private String pirice;
	private String imageUrl;
	private String productModel;
	/**
	 * Text, independent of the parent order's int status.
	 */
	private String refundStatus;
	/**
	 * Null until set, so iterate defensively.
	 */
	private List<Attributes> attributes;

	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getModelId() { return modelId; }
	public void setModelId(String modelId) { this.modelId = modelId; }
	public String getAmout() { return amout; }
	public void setAmout(String amout) { this.amout = amout; }
	public String getPirice() { return pirice; }
	public void setPirice(String pirice) { this.pirice = pirice; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getProductModel() { return productModel; }
	public void setProductModel(String productModel) { this.productModel = productModel; }
	public String getRefundStatus() { return refundStatus; }
	public void setRefundStatus(String refundStatus) { this.refundStatus = refundStatus; }
	public List<Attributes> getAttributes() { return attributes; }
	public void setAttributes(List<Attributes> attributes) { this.attributes = attributes; }
}
