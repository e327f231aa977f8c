/*
 * Static flag and category shared between pages; they keep their values until reassigned.
 */
package cn.tormerio.base.common;

import cn.tormerio.base.vo.ws.WAppProductCategoryListBean2;

/**
 * 首页分类跳到商品Tab时选中的分类
 */
public class ProductCategoryCache {
	public static boolean jumpToProduct;
	public static WAppProductCategoryListBean2 selectedCategory;
}
