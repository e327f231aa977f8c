/*
 * One home page category: its id and item name plus the products listed under it, nested as
 * WAppproductListBean items. WMainBean and WMainBean2 hold lists of these.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/** 首页商品分类. */
public class WAppProductCategoryListBean2 implements Serializable {
	private String id;
	private String itemName;
	private List<WAppproductListBean> appproduct;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getItemName() { return itemName; }
	public void setItemName(String itemName) { this.itemName = itemName; }
	public List<WAppproductListBean> getAppproduct() { return appproduct; }
	public void setAppproduct(List<WAppproductListBean> appproduct) { this.appproduct = appproduct; }
}
