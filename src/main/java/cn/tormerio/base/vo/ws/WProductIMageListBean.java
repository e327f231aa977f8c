/*
 * Wraps one product image URL so that a product gallery can be read as a list of objects, as
 * WProuctDetailBean.productImageList does.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/** 商品图片. */
public class WProductIMageListBean implements Serializable {
	private String imageUrl;

	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
