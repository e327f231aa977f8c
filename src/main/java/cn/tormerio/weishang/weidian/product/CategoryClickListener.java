/*
 * Click handler bound to one category id and name; a click asks the product tab fragment to show
 * that category's products.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

/** 选择分类 */
final class CategoryClickListener implements View.OnClickListener {
	final Product_PageFragment fragment;
	private final String categoryId;
	private final String categoryName;

	CategoryClickListener(Product_PageFragment fragment, String id, String name) {
		this.fragment = fragment;
		categoryId = id;
		categoryName = name;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.showCategory(categoryId, categoryName);
	}
}
