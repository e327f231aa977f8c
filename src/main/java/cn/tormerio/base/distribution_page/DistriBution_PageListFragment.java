package cn.tormerio.base.distribution_page;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.tormerio.base.AppsNormalFragment;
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
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分销商的分页列表页（佣金明细、我的店铺、订单管理）：按分销商和他的店铺分页获取，下拉刷新，上拉加载，空白页
 */
public abstract class DistriBution_PageListFragment<T> extends AppsNormalFragment implements HttpRequestListener, LoadingDialogListener,
		RefreshListViewListener {
	protected final List<T> items = new ArrayList<T>();
	protected FragmentActivity hostActivity;
	protected AppsRefreshListView listView;
	protected View tabsLayout;//页签栏，默认不显示
	private AppsEmptyView emptyView;
	protected BaseAdapter adapter;//当前显示的适配器
	private LoadingDialog loadingDialog;
	protected UpdateRequester httpRequest;
	private final String action;
	private final Class<T> itemClass;
	private String listUrl;
	private int current = 1;

	/**
	 * action becomes the URL /EPlus/<action>.action. itemClass is the type each "pageList" entry
	 * is parsed into.
	 */
	protected DistriBution_PageListFragment(String title, String action, Class<T> itemClass) {
		fragmentInfo.setTitle(title);
		this.action = action;
		this.itemClass = itemClass;
	}

	protected abstract BaseAdapter createAdapter();

	//页面自己的请求参数
	protected void putParams(Map<String, String> params) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = getActivity();
		loadingDialog = new LoadingDialog(hostActivity, R.style.loading_dialog, this);
		httpRequest = new UpdateRequester(hostActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.distribution_list_page, container, false);
		tabsLayout = view.findViewById(R.id.list_page_tabs);
		listView = (AppsRefreshListView) view.findViewById(R.id.list_page_list);
		emptyView = (AppsEmptyView) view.findViewById(R.id.list_page_empty);
		// The adapter is built once and reused when the view is recreated. It keeps pointing at
		// the same items list.
		if (adapter == null) {
			adapter = createAdapter();
		}
		listView.setPullLoadEnable(true);
		listView.setRefreshListViewListener(this);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		items.clear();// 回到本页时从第1页重新获取：旧行不留在新列表里（否则它会接着加载第2页）
		adapter.notifyDataSetChanged();
		load(1);
	}

	protected void showLoading() {
		loadingDialog.show(CommonUtils.getString(hostActivity, R.string.data_loading));
	}

	//请求第page页
	protected void load(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(hostActivity));
		params.put("branchInfoId", MemberUtils.getBrandInfoId(hostActivity));
		params.put("current", String.valueOf(page));
		putParams(params);
		listUrl = AppsDataInfo.getInstance(hostActivity).getServer() + "/EPlus/" + action + ".action";
		showLoading();
		httpRequest.post(this, listUrl, params);
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		onCancelLoadingDialog();
		if (url != listUrl) {
			return;
		}
		try {
			JSONObject page = JSON.parseObject(MemberUtils.subStringToString(result));
			// The page number comes from the server response. onLoadMore asks for current + 1.
			current = page.getIntValue("current");
			// Page 1, or a missing value read as 0, replaces the list. Later pages are appended.
			if (current <= 1) {
				items.clear();
			}
			List<T> pageList = JSON.parseArray(page.getString("pageList"), itemClass);
			if (pageList != null) {
				items.addAll(pageList);
			}
			// Example: count 25 with 10 rows per page means that after page 3, 25 >= 25, so
			// loading more stops.
			listView.setIsLastPage(items.size() >= page.getIntValue("count"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		// true shows the "no content" view, not the "no network" view.
		showEmpty(items.isEmpty(), true);
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		onCancelLoadingDialog();
		// On failure, rows already shown stay visible. The no-network view appears only when the
		// list is empty.
		showEmpty(items.isEmpty(), false);
	}

	protected void showEmpty(boolean empty, boolean netWorkState) {
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		if (netWorkState) {
			emptyView.setEmptyShow();
		} else {
			emptyView.setNotNetShow();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
		// Ends both pull indicators, since either gesture may have started this load.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		load(1);
	}

	@Override
	public void onLoadMore() {
		load(current + 1);
	}
}
