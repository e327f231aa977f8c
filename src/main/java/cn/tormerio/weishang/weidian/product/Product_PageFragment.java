/*
 * Product tab: the shared paged list plus a row of category buttons and a categoryId filter in
 * listParams. At creation it registers for home-page broadcasts and requests the category list;
 * that response fills categories and redraws the buttons, while every other response goes to the
 * base list handler. A choice made by button, broadcast or cached home-page selection goes through
 * showCategory, which sets the filter and title, redraws the buttons and reloads page 1.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.common.ProductCategoryCache;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.utilities.ViewUtils;
import cn.tormerio.base.vo.ws.WAppProductCategoryListBean2;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品选项卡：全部商品或某一分类的商品，顶部选择分类
 */
public class Product_PageFragment extends ProductListFragment {

	private String categoryUrl;
	private String categoryName;
	private List<WAppProductCategoryListBean2> categories;
	private LinearLayout categoryBar;
	private ProductPageReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 主页选择分类/全部商品的广播
		receiver = new ProductPageReceiver(this);
		IntentFilter filter = new IntentFilter("Product_PageFragment");
		filter.addAction("Product_PageFragment_all");
		// Registered in onCreate and released in onDestroy, matching the fragment's lifetime
		// rather than its view's.
		LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);

		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", MemberUtils.getWSBrandInfoId(activity));
		categoryUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/tab_getAppProductCategoryList.action").toString();
		// Posted once per fragment; the response may arrive before or after the category bar
		// exists, so both paths call showCategories.
		request.post(this, categoryUrl, params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView.findViewById(R.id.product_category_scroll).setVisibility(View.VISIBLE);
		categoryBar = (LinearLayout) rootView.findViewById(R.id.product_category_bar);
		showCategories();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setShowBottomTabbar(true);
		// A pending home-page selection wins; otherwise page 1 loads only when nothing has been
		// loaded, so returning to the tab keeps the list.
		if (!showCachedCategory() && products.isEmpty()) {
			loadProducts(1);
		}
		setTitle(categoryName == null ? "全部商品" : categoryName);
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** 主页选了分类时（ProductCategoryCache）显示该分类 */
	final boolean showCachedCategory() {
		// Consumes the selection once: the flag is cleared before showing, so later resumes fall
		// back to normal loading.
		if (!ProductCategoryCache.jumpToProduct || ProductCategoryCache.selectedCategory == null) {
			return false;
		}
		ProductCategoryCache.jumpToProduct = false;
		showCategory(ProductCategoryCache.selectedCategory.getId(),
				ProductCategoryCache.selectedCategory.getItemName());
		return true;
	}

	/** 显示分类id的商品，id为空时显示全部商品 */
	final void showCategory(String id, String name) {
		// A null id is stored as the empty string, the same id the all button uses, so both
		// highlight that button.
		listParams.put("categoryId", id == null ? "" : id);
		// The name is dropped when the id is empty, e.g. showCategory("", "X") still gives the
		// all-products title.
		categoryName = TextUtils.isEmpty(id) ? null : name;
		setTitle(categoryName == null ? "全部商品" : categoryName);
		showCategories();
		loadProducts(1);
	}

	private void showCategories() {
		if (categoryBar == null) {
			return;
		}
		// Rebuilt from scratch each time: the all button first with an empty id, then one button
		// per loaded category in list order.
		categoryBar.removeAllViews();
		addCategoryButton("", "全部");
		for (int i = 0; categories != null && i < categories.size(); i++) {
			addCategoryButton(categories.get(i).getId(), categories.get(i).getItemName());
		}
	}

	private void addCategoryButton(String id, String name) {
		TextView button = new TextView(activity);
		int padding = ViewUtils.dip2px(activity, 12);
		button.setPadding(padding, padding, padding, padding);
		button.setText(name);
		String selectedId = listParams.get("categoryId");
		// Selected button red, others dark grey; a missing categoryId counts as the empty
		// all-products id.
		button.setTextColor(TextUtils.equals(id, selectedId == null ? "" : selectedId) ? 0xFFE4393C : 0xFF333333);
		button.setOnClickListener(new CategoryClickListener(this, id, name));
		categoryBar.addView(button);
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		// Reference comparison with the stored URL; a failed category parse keeps the previous
		// list, or null, and still redraws.
		if (url == categoryUrl) {
			try {
				categories = JSON.parseArray(MemberUtils.subStringToString(result), WAppProductCategoryListBean2.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			showCategories();
		} else {
			super.httpRequestDidFinish(requester, url, result);
		}
	}
}
