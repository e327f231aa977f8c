/*
 * A product card used both inside a WAppProductCategoryListBean2 category and in the recommended
 * list of WMainBean. The price and originalprice are separate strings, so showing the old price
 * next to the current one needs both values.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/** 首页商品. */
public class WAppproductListBean implements Serializable {
	private String id;
	private String productName;
	private String price;
	private String originalprice;
	private String imageUrl;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getOriginalprice() { return originalprice; }
	public void setOriginalprice(String originalprice) { this.originalprice = originalprice; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
