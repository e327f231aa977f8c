/*
 * Shows a paged list of help article titles and opens the detail page for a tapped row. onResume
 * loads page 1 only when helpList is empty; otherwise it redraws the cached rows. Each request
 * goes through loadHelpList, which shows the loading dialog and posts the page number with a
 * MemberHelpCallback bound to this fragment. Pull-to-refresh asks for page 1 again, and load-more
 * asks for the page after helpListBean's current one.
 */
package cn.tormerio.weishang.base.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.HelpListBean;
import cn.tormerio.base.vo.OrderHelpBean;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮助中心：帮助文章列表（分页），点击打开帮助详情
 */
public class NewMemberHelpFragment extends AppsNormalFragment implements RefreshListViewListener, LoadingDialogListener,
		AdapterView.OnItemClickListener {

	AppsRefreshListView listView;
	private AppsEmptyView emptyView;

	HelpListBean helpListBean;
	/**
	 * The adapter wraps this same list instance, so rows added or removed here appear after
	 * notifyDataSetChanged.
	 */
	List<OrderHelpBean> helpList = new ArrayList<OrderHelpBean>();
	MemberHelpAdapter adapter;
	/**
	 * Package-private like helpListBean, so code in this package can update the paging state;
	 * onLoadMore stops requesting once it is true.
	 */
	boolean isLastPage = false;

	private UpdateRequester httpClient;
	private LoadingDialog loadingDialog;
	private String helpListUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		httpClient = new UpdateRequester(getActivity());
		loadingDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog, this);
		adapter = new MemberHelpAdapter(helpList, getActivity());
		helpListUrl = AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/tab_getHelpList.action";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_member_help_fragment, container, false);
		emptyView = (AppsEmptyView) view.findViewById(R.id.member_help_empty);
		listView = (AppsRefreshListView) view.findViewById(R.id.member_help_listview);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		navigationFragment.setTitle("帮助中心");
		setShowBottomTabbar(false);
		if (helpList.size() > 0) {
			IsListViewEmpty(true);
		} else {
			loadHelpList(1);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the bottom tab bar that onResume hid.
		setShowBottomTabbar(true);
	}

	private void loadHelpList(int current) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("current", String.valueOf(current));
		params.put("jsoncallback", "appjsoncallback");
		loadingDialog.show(getString(R.string.data_loading));
		httpClient.post(new MemberHelpCallback(this), helpListUrl, params);
	}

	/**
	 * Redraws the list and picks what to show: with rows, the list plus its last-page state; with
	 * none, the empty view, showing the empty notice when flag is true and the no-network notice
	 * when it is false.
	 */
	public void IsListViewEmpty(boolean flag) {
		adapter.notifyDataSetChanged();
		if (helpList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listView.setIsLastPage(isLastPage);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (flag) {
				emptyView.setEmptyShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}

	@Override
	public void onRefresh() {
		loadHelpList(1);
	}

	@Override
	public void onLoadMore() {
		// With no helpListBean yet there is no current page to add one to, so the load-more
		// spinner is stopped instead of sending a request.
		if (!isLastPage && helpListBean != null) {
			loadHelpList(helpListBean.getCurrent() + 1);
		} else {
			listView.stopLoadMore();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item positions include the list's header views; with one header, tapping position 1
		// gives index 0, and taps on headers or footers fall outside the range check.
		position -= listView.getHeaderViewsCount();
		if (position >= 0 && position < helpList.size()) {
			NewMemberHelpDetailFragment detailFragment = new NewMemberHelpDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("id", helpList.get(position).getId());
			detailFragment.setArguments(bundle);
			navigationFragment.pushNext(detailFragment, true);
			detailFragment.fragmentInfo.setTitle(getString(R.string.help_detail_title));
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}
}
