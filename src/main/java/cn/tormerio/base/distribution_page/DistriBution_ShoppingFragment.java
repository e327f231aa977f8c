/*
 * Distribution mall page that lists the shop's products page by page with pull-to-refresh and
 * load-more. onResume loads page 1 only while dataChanged is true, and Back, registered on the
 * share-list adapter, sets that flag for the next resume. Each response is matched against listUrl
 * by reference; page 1 replaces the list and later pages append to it. The host activity's right
 * menu is hidden while this view exists.
 */
package cn.tormerio.base.distribution_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.distribution_adapter.DisTriBution_ShopShareListAdapter;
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
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分销商城：店铺的商品及代理状态，可代理/取消代理、分享、删除分享
 */
public class DistriBution_ShoppingFragment extends AppsNormalFragment implements HttpRequestListener, LoadingDialogListener,
		RefreshListViewListener, RefreshListener {
	/**
	 * Cast in onCreate, so this fragment works only inside Home_PageFragmentActivity.
	 */
	private Home_PageFragmentActivity hostActivity;
	private LoadingDialog loadingDialog;
	private UpdateRequester httpRequest;
	private String listUrl;
	/**
	 * Page number taken from the latest response; load-more asks for current + 1.
	 */
	private int current = 1;
	private final List<ProductBean> products = new ArrayList<ProductBean>();
	private DisTriBution_ShopShareListAdapter adapter;
	private AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	/**
	 * Starts true so the first onResume loads.
	 */
	private boolean dataChanged = true;//是否需要重新获取数据

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = (Home_PageFragmentActivity) getActivity();
		loadingDialog = new LoadingDialog(hostActivity, R.style.loading_dialog, this);
		httpRequest = new UpdateRequester(hostActivity);
		adapter = new DisTriBution_ShopShareListAdapter(products, hostActivity);
		adapter.setOnRefreshListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.distribution_shopping_fragment, container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.distribution_shopping_list);
		emptyView = (AppsEmptyView) view.findViewById(R.id.distribution_shopping_empty);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setRefreshListViewListener(this);
		listView.setAdapter(adapter);
		// Hidden here and shown again in onDestroyView, so the two calls must stay paired.
		hostActivity.getRightMeunView().setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		hostActivity.getRightMeunView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("分销商城");
		showNavigationBar(true);
		if (dataChanged) {
			// Cleared before loading, so returning to the page without changes does not reload it.
			dataChanged = false;
			loadProducts(1);
		}
	}

	//请求第page页商品
	private void loadProducts(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(hostActivity));
		params.put("current", String.valueOf(page));
		// A new String object on every call, so only the latest request's response passes the
		// identity check below.
		listUrl = new StringBuffer().append(AppsDataInfo.getInstance(hostActivity).getServer())
				.append("/EPlus/product_getDistributeAppProductList.action").toString();
		loadingDialog.show(CommonUtils.getString(hostActivity, R.string.data_loading));
		httpRequest.post(this, listUrl, params);
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		// Responses that are not for the latest list URL object are ignored.
		if (url != listUrl) {
			return;
		}
		onCancelLoadingDialog();
		try {
			JSONObject page = JSON.parseObject(MemberUtils.subStringToString(result));
			// The server's current page decides between replacing and appending: 1, or a missing
			// value read as 0, clears the list first.
			current = page.getIntValue("current");
			if (current <= 1) {
				products.clear();
			}
			List<ProductBean> pageList = JSON.parseArray(page.getString("pageList"), ProductBean.class);
			if (pageList != null) {
				products.addAll(pageList);
			}
			// For example, with count 25 and 20 loaded, load-more stays on; once the second page
			// brings the total to 25, the list is marked as the last page.
			listView.setIsLastPage(products.size() >= page.getIntValue("count"));
		} catch (Exception e) {
			// A parse error keeps the products already shown, and the list and empty view below
			// are still refreshed.
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
		emptyView.setEmptyShow();
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		onCancelLoadingDialog();
		// The no-network view appears only when there is nothing to show; existing rows stay after
		// a failure.
		if (url == listUrl && products.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setNotNetShow();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
		// Also stops the pull indicators, so a finished or failed list request ends any refresh or
		// load-more animation.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		loadProducts(1);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one the server reported.
		loadProducts(current + 1);
	}

	//代理、取消代理或删除分享后，回到本页时重新获取
	@Override
	public void Back(boolean refresh) {
		dataChanged = refresh;
	}
}
