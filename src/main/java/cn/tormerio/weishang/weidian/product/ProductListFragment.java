/*
 * Paged product list shared by the list screens. loadProducts posts listParams plus fixed and page
 * parameters, and httpRequestDidFinish merges the returned page into products. Pull-to-refresh
 * asks for page 1, which clears the list when it arrives; load-more asks for current + 1 and is
 * skipped while a request is out. Subclasses put their filters into listParams before calling
 * loadProducts and may override httpRequestDidFinish for their own URLs, passing the rest down.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WAppproductListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分页列表（全部商品、搜索、热门商品共用）：下拉刷新、上拉加载更多，点击打开商品详情
 */
public class ProductListFragment extends AppsRootFragment implements HttpRequestListener,
		LoadingDialogListener, RefreshListViewListener, AdapterView.OnItemClickListener {

	protected Home_PageFragmentActivity activity;
	protected LoadingDialog loadingDialog;
	protected UpdateRequester request;
	protected String serverUrl;
	/**
	 * Response callbacks compare URLs by reference against this instance, so only a URL built by
	 * loadProducts counts as a list response.
	 */
	private String listUrl;
	/** 列表请求的条件参数（categoryId、searchKey、orderBy） */
	protected final Map<String, String> listParams = new HashMap<String, String>();
	/**
	 * Page number the server reported in the last parsed list response; load-more requests current
	 * + 1.
	 */
	private int current = 1;
	/** 已到最后一页 / 列表请求未返回 */
	private boolean lastPage, loading;
	protected final ArrayList<WAppproductListBean> products = new ArrayList<WAppproductListBean>();
	private ProductListAdapter adapter;
	protected View rootView;
	protected AppsRefreshListView listView;
	private AppsEmptyView emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		request = new UpdateRequester(activity);
		adapter = new ProductListAdapter(products, activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.product_page, container, false);
		listView = (AppsRefreshListView) rootView.findViewById(R.id.product_list);
		emptyView = (AppsEmptyView) rootView.findViewById(R.id.product_empty);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setRefreshListViewListener(this);
		listView.setAdapter(adapter);
		// Reapplied so a recreated view keeps the last-page state held in the field.
		listView.setIsLastPage(lastPage);
		listView.setOnItemClickListener(this);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
	}

	/** 请求第page页商品 */
	protected final void loadProducts(int page) {
		// Copied so the fixed keys added below never end up in listParams.
		Map<String, String> params = new HashMap<String, String>(listParams);
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", MemberUtils.getWSBrandInfoId(activity));
		params.put("current", String.valueOf(page));
		// Set before posting so onLoadMore ignores further requests until a response or failure
		// clears it.
		loading = true;
		listUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/product_getAppProductList.action").toString();
		loadingDialog.show(CommonUtils.getString(activity, R.string.loading));
		request.post(this, listUrl, params);
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		// Reference comparison: results for other URLs, such as a subclass's own requests, are
		// ignored here.
		if (url != listUrl) {
			return;
		}
		loading = false;
		onCancelLoadingDialog();
		try {
			// Any exception from here to the lastPage update is caught below, leaving current,
			// products and lastPage as far as they got.
			JSONObject page = JSON.parseObject(MemberUtils.subStringToString(result));
			current = page.getIntValue("current");
			// Page 1, or a missing or zero current, replaces the list instead of appending to it.
			if (current <= 1) {
				products.clear();
			}
			List<WAppproductListBean> pageList = JSON.parseArray(page.getString("pageList"), WAppproductListBean.class);
			if (pageList != null) {
				products.addAll(pageList);
			}
			// Example: count 25, first page 20 items gives 20 >= 25 false; the next 5 give 25 >=
			// 25, so load-more is turned off.
			lastPage = products.size() >= page.getIntValue("count");
			listView.setIsLastPage(lastPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a parse failure, so the list and empty view reflect whatever products
		// holds.
		adapter.setList(products);
		emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
		emptyView.setEmptyShow();
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		onCancelLoadingDialog();
		// When the list request fails, a non-empty list stays as it is; only an empty one shows
		// the no-network view.
		if (url == listUrl) {
			loading = false;
			if (products.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setNotNetShow();
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		loadProducts(1);
	}

	@Override
	public void onLoadMore() {
		// While a list request is outstanding, only stop the footer animation.
		if (loading) {
			listView.stopLoadMore();
			return;
		}
		loadProducts(current + 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Only rows whose item is a product bean open the detail page, with the product id passed
		// as the Id argument.
		if (item instanceof WAppproductListBean) {
			ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();
			Bundle bundle = new Bundle();
			bundle.putString("Id", ((WAppproductListBean) item).getId());
			fragment.setArguments(bundle);
			navigationFragment.pushNext(fragment, true);
		}
	}
}
