/*
 * Extends WMainBean, so the inherited advertisement and recommended product lists are filled from
 * the same keys. It adds the branch name and logo, a list of A/B/C advertisement slots, and
 * appProductCategoryList. That list exists alongside the inherited categories field, so a screen
 * must read the field its response actually fills.
 */
package cn.tormerio.base.vo.ws;

import java.util.List;

/** 云小宝首页数据 (tab_getYunXiaoBaoBranchIndex); 广告和推荐商品同 WMainBean. */
public class WMainBean2 extends WMainBean {
	private List<WShopNameListBean> advertisementProduct;
	private List<WAppProductCategoryListBean2> appProductCategoryList;
	private String branchName;
	private String logo;

	public List<WShopNameListBean> getAdvertisementProduct() { return advertisementProduct; }
	public void setAdvertisementProduct(List<WShopNameListBean> advertisementProduct) { this.advertisementProduct = advertisementProduct; }
	public List<WAppProductCategoryListBean2> getAppProductCategoryList() { return appProductCategoryList; }
	public void setAppProductCategoryList(List<WAppProductCategoryListBean2> appProductCategoryList) { this.appProductCategoryList = appProductCategoryList; }
	public String getBranchName() { return branchName; }
	public void setBranchName(String branchName) { this.branchName = branchName; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
}
