/*
 * Category with an id, a name and an int count; the count is 0 until set.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/** 商品分类 (catgoryName 为服务器的原名). */
public class ProductCategeryBean implements Serializable {
	private int count;
	/**
	 * Two String fields in one declaration; both start null.
	 */
	private String id, catgoryName;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public String getCatgoryName() { return catgoryName; }
	public void setCatgoryName(String catgoryName) { this.catgoryName = catgoryName; }
}
