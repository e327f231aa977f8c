/*
 * My-shop page with three tabs that share one list view. The on-sale and off-sale tabs load
 * through the base paged list with a status parameter, while the category tab loads all categories
 * in a single request. Switching tabs clears items, swaps in the prebuilt adapter for that tab and
 * reloads page 1. Category rename and delete go through requestCategory; responses are told apart
 * by comparing url with the String objects stored for each request, and any other response goes to
 * the base class.
 */
package cn.tormerio.base.distribution_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tormerio.base.distribution_adapter.CategoryListAdapter;
import cn.tormerio.base.distribution_adapter.DisTriBution_ShopReplaceOnLineAdapter;
import cn.tormerio.base.distribution_adapter.DisTriBution_ShopReplaceUnLineAdapter;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.base.vo.ProductCategeryBean;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的店铺：代理商品的出售中、已下架列表和店铺的商品分类（“编辑”后可改名、删除分类）
 */
public class DistriBution_ShopReplaceFragment extends DistriBution_PageListFragment<ProductBean> implements View.OnClickListener {
	/**
	 * Indexes match the values of tab.
	 */
	private final TextView[] tabViews = new TextView[3];
	private int tab;//0 出售中，1 已下架，2 分类
	/**
	 * Built once in createAdapter and indexed by tab; the two product adapters share the same
	 * items list.
	 */
	private BaseAdapter[] adapters;
	CategoryListAdapter categoryAdapter;
	private String categoryUrl, categoryActionUrl;
	private TextView editView;
	private boolean editing;

	public DistriBution_ShopReplaceFragment() {
		super("我的店铺", "product_getProxyAppProductList", ProductBean.class);
	}

	@Override
	protected BaseAdapter createAdapter() {
		// Starts with null data; the categories arrive from load while tab 2 is active.
		categoryAdapter = new CategoryListAdapter(hostActivity, null);
		categoryAdapter.setOnItemEditListener(new CategoryActionListener(this, true));
		categoryAdapter.setOnItemDeleteListener(new CategoryActionListener(this, false));
		// Built together so that switching tabs reuses the same instances instead of creating new
		// ones.
		adapters = new BaseAdapter[] { new DisTriBution_ShopReplaceOnLineAdapter(items, hostActivity),
				new DisTriBution_ShopReplaceUnLineAdapter(items, hostActivity, listView), categoryAdapter };
		return adapters[tab];
	}

	@Override
	protected void putParams(Map<String, String> params) {
		// Tab 0 asks for status 1 (on sale) and tab 1 asks for status 0.
		params.put("status", tab == 0 ? "1" : "0");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		tabsLayout.setVisibility(View.VISIBLE);
		int[] ids = { R.id.list_page_tab0, R.id.list_page_tab1, R.id.list_page_tab2 };
		for (int i = 0; i < ids.length; i++) {
			tabViews[i] = (TextView) view.findViewById(ids[i]);
			tabViews[i].setOnClickListener(this);
			// The colours follow tab, which survives view recreation, so the highlighted tab
			// matches the adapter in use.
			tabViews[i].setTextColor(getResources().getColor(i == tab ? R.color.tab_label_active : R.color.tab_label_inactive));
		}
		editView = (TextView) view.findViewById(R.id.list_page_edit);
		editView.setOnClickListener(this);
		editView.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v == editView) {//分类的编辑模式：显示编辑、删除按钮
			editing = !editing;
			editView.setText(editing ? "完成" : "编辑");
			categoryAdapter.setIsShow(editing);
			return;
		}
		for (int i = 0; i < tabViews.length; i++) {
			// Every tab is recoloured, so only the clicked one ends up active; clicking the
			// current tab changes nothing else.
			tabViews[i].setTextColor(getResources().getColor(tabViews[i] == v ? R.color.tab_label_active : R.color.tab_label_inactive));
			if (tabViews[i] == v && tab != i) {
				tab = i;
				// Cleared before the swap because both product adapters share items, so stale rows
				// would otherwise show under the new tab.
				items.clear();
				// Also assigns the base class's adapter field, so base code works with the visible
				// adapter.
				listView.setAdapter(adapter = adapters[i]);
				load(1);
			}
		}
		// editing is not reset on a tab switch, so returning to the categories tab keeps the
		// previous mode.
		editView.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void load(int page) {
		// The product tabs use base paging; for categories page is ignored because they arrive in
		// one response.
		if (tab != 2) {
			super.load(page);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(hostActivity));
		// Rebuilt on each call so the response can be matched by reference in
		// httpRequestDidFinish.
		categoryUrl = AppsDataInfo.getInstance(hostActivity).getServer() + "/EPlus/tab_getAppProductCategoryList.action";
		showLoading();
		httpRequest.post(this, categoryUrl, params);
	}

	//改名（name）或删除分类，成功后重新获取分类
	final void requestCategory(String action, String id, String name) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(hostActivity));
		params.put("id", id);
		// name is null for a delete, so only a rename sends it.
		if (name != null) {
			params.put("name", name);
		}
		// action is the endpoint name; for example, product_updateCategory gives
		// /EPlus/product_updateCategory.action.
		categoryActionUrl = AppsDataInfo.getInstance(hostActivity).getServer() + "/EPlus/" + action + ".action";
		showLoading();
		httpRequest.post(this, categoryActionUrl, params);
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		// Checked first; a successful action reloads page 1, which on the category tab fetches the
		// categories again.
		if (url == categoryActionUrl) {
			onCancelLoadingDialog();
			org.json.JSONObject obj = MemberUtils.subStringToJSONObject(result);
			if (obj != null && "1".equals(obj.optString("status"))) {
				load(1);
			} else {
				MemberUtils.showDialog(hostActivity, obj != null ? obj.optString("msg") : "操作失败");
			}
			return;
		}
		// Responses to the base class's own list request are passed on unchanged.
		if (url != categoryUrl) {
			super.httpRequestDidFinish(requester, url, result);
			return;
		}
		onCancelLoadingDialog();
		List<ProductCategeryBean> categories = null;
		// A parse failure leaves categories null; null is still given to the adapter, and the
		// empty view is shown.
		try {
			categories = JSON.parseArray(MemberUtils.subStringToString(result), ProductCategeryBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		categoryAdapter.setData(categories);
		// Categories come in one response, so load-more is closed.
		listView.setIsLastPage(true);
		showEmpty(categories == null || categories.isEmpty(), true);
	}
}
