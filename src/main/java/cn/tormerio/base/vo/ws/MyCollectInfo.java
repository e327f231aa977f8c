/*
 * One collected product from product_getCollectAppProductList: its id, name, factory, current and
 * original price, and image. All values are strings passed through unchanged by the plain getters
 * and setters.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/** 收藏商品 (product_getCollectAppProductList). */
public class MyCollectInfo implements Serializable {
	private String productId;
	private String productName;
	private String factoryName;
	private String price;
	private String originalprice;
	/**
	 * Starts as the empty string rather than null, so a response without an image still yields a
	 * non-null URL. Every other field stays null until it is set.
	 */
	private String imageUrl = "";

	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getFactoryName() { return factoryName; }
	public void setFactoryName(String factoryName) { this.factoryName = factoryName; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getOriginalprice() { return originalprice; }
	public void setOriginalprice(String originalprice) { this.originalprice = originalprice; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
