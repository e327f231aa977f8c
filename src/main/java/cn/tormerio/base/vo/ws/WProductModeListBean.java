/*
 * One purchasable model of a product, returned by product_getProductModelByAttribute: its id,
 * current and original price, stock and image. Stock is a string, so any check against a requested
 * quantity needs parsing first.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/** 商品型号 (product_getProductModelByAttribute). */
public class WProductModeListBean implements Serializable {
	private String id;
	private String price;
	private String originalprice;
	private String stock;
	private String imageUrl;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getOriginalprice() { return originalprice; }
	public void setOriginalprice(String originalprice) { this.originalprice = originalprice; }
	public String getStock() { return stock; }
	public void setStock(String stock) { this.stock = stock; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
