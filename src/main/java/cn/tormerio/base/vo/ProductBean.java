/*
 * Product listing record with prices, sales count and flags as strings; productStatus is its only
 * int.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/** 分销商品. */
public class ProductBean implements Serializable {
	private String id;
	private String productName;
	private String imageUrl;
	/**
	 * Both prices are strings, so compare them only after parsing. As text, "9.9" sorts after "12"
	 * even though 9.9 is less than 12.
	 */
	private String price;
	private String linePrice;
	private String sellCount;
	/**
	 * isRecommend and isProxy are flags kept as text, so checks compare string values.
	 */
	private String isRecommend;
	private String isProxy;
	private String productUrl;
	/**
	 * An int code whose meaning is not defined in this class.
	 */
	private int productStatus;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getLinePrice() { return linePrice; }
	public void setLinePrice(String linePrice) { this.linePrice = linePrice; }
	public String getSellCount() { return sellCount; }
	public void setSellCount(String sellCount) { this.sellCount = sellCount; }
	public String getIsRecommend() { return isRecommend; }
	public void setIsRecommend(String isRecommend) { this.isRecommend = isRecommend; }
	public String getIsProxy() { return isProxy; }
	public void setIsProxy(String isProxy) { this.isProxy = isProxy; }
	public String getProductUrl() { return productUrl; }
	public void setProductUrl(String productUrl) { this.productUrl = productUrl; }
	public int getProductStatus() { return productStatus; }
	public void setProductStatus(int productStatus) { this.productStatus = productStatus; }
}
