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
 * 我的店铺：代理商品的出售中、已下架列表和店铺的商品分类
 */
public class DistriBution_ShopReplaceFragment extends DistriBution_PageListFragment<ProductBean> implements View.OnClickListener {
	private final TextView[] tabViews = new TextView[3];
	private int tab;//0 出售中，1 已下架，2 分类
	private BaseAdapter[] adapters;
	private CategoryListAdapter categoryAdapter;
	private String categoryUrl;

	public DistriBution_ShopReplaceFragment() {
		super("我的店铺", "product_getProxyAppProductList", ProductBean.class);
	}

	@Override
	protected BaseAdapter createAdapter() {
		categoryAdapter = new CategoryListAdapter(hostActivity, null);
		adapters = new BaseAdapter[] { new DisTriBution_ShopReplaceOnLineAdapter(items, hostActivity),
				new DisTriBution_ShopReplaceUnLineAdapter(items, hostActivity, listView), categoryAdapter };
		return adapters[tab];
	}

	@Override
	protected void putParams(Map<String, String> params) {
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
			tabViews[i].setTextColor(getResources().getColor(i == tab ? R.color.tab_label_active : R.color.tab_label_inactive));
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setTextColor(getResources().getColor(tabViews[i] == v ? R.color.tab_label_active : R.color.tab_label_inactive));
			if (tabViews[i] == v && tab != i) {
				tab = i;
				items.clear();
				listView.setAdapter(adapters[i]);
				load(1);
			}
		}
	}

	@Override
	protected void load(int page) {
		if (tab != 2) {
			super.load(page);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		categoryUrl = AppsDataInfo.getInstance(hostActivity).getServer() + "/EPlus/tab_getAppProductCategoryList.action";
		showLoading();
		httpRequest.post(this, categoryUrl, params);
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		if (url != categoryUrl) {
			super.httpRequestDidFinish(requester, url, result);
			return;
		}
		onCancelLoadingDialog();
		List<ProductCategeryBean> categories = null;
		try {
			categories = JSON.parseArray(MemberUtils.subStringToString(result), ProductCategeryBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		categoryAdapter.setData(categories);
		listView.setIsLastPage(true);
		showEmpty(categories == null || categories.isEmpty(), true);
	}
}
