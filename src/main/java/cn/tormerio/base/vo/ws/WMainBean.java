/*
 * Home page payload from tab_getWebAppBranchIndex. It holds the advertisement list, a single
 * advertisementUrl string, the categories with their nested products, and the recommended
 * products. WMainBean2 extends this class, so the JSON keys of these four fields are shared by
 * both home page responses.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/** 首页数据 (tab_getWebAppBranchIndex). */
public class WMainBean implements Serializable {
	private List<WImageyListBean> advertisements;
	/**
	 * A single string kept apart from the advertisements list, so it is not tied to any one
	 * WImageyListBean entry.
	 */
	private String advertisementUrl;
	private List<WAppProductCategoryListBean2> categories;
	private List<WAppproductListBean> recommendAppProducts;

	public List<WImageyListBean> getAdvertisements() { return advertisements; }
	public void setAdvertisements(List<WImageyListBean> advertisements) { this.advertisements = advertisements; }
	public String getAdvertisementUrl() { return advertisementUrl; }
	public void setAdvertisementUrl(String advertisementUrl) { this.advertisementUrl = advertisementUrl; }
	public List<WAppProductCategoryListBean2> getCategories() { return categories; }
	public void setCategories(List<WAppProductCategoryListBean2> categories) { this.categories = categories; }
	public List<WAppproductListBean> getRecommendAppProducts() { return recommendAppProducts; }
	public void setRecommendAppProducts(List<WAppproductListBean> recommendAppProducts) { this.recommendAppProducts = recommendAppProducts; }
}
