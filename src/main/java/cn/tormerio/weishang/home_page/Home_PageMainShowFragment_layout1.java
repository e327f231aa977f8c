/*
 * Root page of the distribution tab. It sends users who are not logged in to the login page and
 * logged-in users without a member ID to the apply page; otherwise it shows the branch name, its
 * figures and a menu grid. loadBrandInfo fetches the member's branch, and setFxText, which reads
 * brandInfo, fetches that branch's figures. Three factory methods let a subclass swap both request
 * callbacks and the broadcast receiver. mainBean and brandInfo outlive the view, so a recreated
 * view shows cached data.
 */
package cn.tormerio.weishang.home_page;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.distribution_page.DistriBution_BrokerageFragment;
import cn.tormerio.base.distribution_page.DistriBution_ShopReplaceFragment;
import cn.tormerio.base.distribution_page.DistriBution_ShoppingFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.nh.MainBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.customer_manage.CustomerManageFragment;
import cn.tormerio.weishang.base.extension.QRcode_fragment;
import cn.tormerio.weishang.base.member.MemberLoginFragment;
import cn.tormerio.weishang.base.order.OrderManageFragment;
import cn.tormerio.weishang.datastatistics.DataStatisticsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分销管理（Tab 2 的根页面，布局1）：未登录进入登录页，不是分销商进入申请分销页，
 * 分销商显示自己店铺的名称、数据和8项菜单
 */
public class Home_PageMainShowFragment_layout1 extends AppsRootFragment implements LoadingDialogListener,
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	Home_PageFragmentActivity hostActivity;
	BrandInfoBean brandInfo;
	MainBean mainBean;
	SwipeRefreshLayout refreshLayout;
	TextView branchNameView;
	private TextView figuresView;
	AppsMoreFragment moreFragment;
	Home_PageAdapter adapter;
	long msgCount;//客户管理未读消息数
	private LoadingDialog loadingDialog;
	private UpdateRequester httpClient;
	private BroadcastReceiver loginReceiver;
	private String serverUrl;

	// 布局2换用自己的回调
	HttpRequestListener brandInfoCallback() {
		return new HomePageLayout1BrandInfoCallback(this);
	}

	/**
	 * Called on every setFxText, so each request gets a new callback object; subclasses override
	 * this and the other two factories.
	 */
	HttpRequestListener mainCallback() {
		return new HomePageLayout1MainCallback(this);
	}

	BroadcastReceiver newLoginReceiver(String action) {
		return new HomePageMainShowLoginReceiver(this, action);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(hostActivity).getServer();
		httpClient = new UpdateRequester(hostActivity);
		loadingDialog = new LoadingDialog(hostActivity, R.style.loading_dialog, this);
		adapter = new Home_PageAdapter(null, hostActivity, null);
		// 登录、退出登录和收到客户消息的广播
		String appID = AppsProjectInfo.getInstance(hostActivity).appID;
		// The chat action is appID followed by APPS123_OnChat_RECEIVE_MSG; for appID 7 it is
		// 7APPS123_OnChat_RECEIVE_MSG, and the login actions are FXLoginin7 and FXLoginout7.
		String chatAction = appID + "APPS123_OnChat" + "_RECEIVE_MSG";
		IntentFilter filter = new IntentFilter();
		filter.addAction("FXLoginin" + appID);
		filter.addAction("FXLoginout" + appID);
		filter.addAction(chatAction);
		// Built through the overridable factory, so a subclass's receiver is the one registered;
		// this registration pairs with unregisterReceiver in onDestroy, and moving either alone
		// would leak the receiver or make the unregister call throw.
		loginReceiver = newLoginReceiver(chatAction);
		hostActivity.registerReceiver(loginReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_page_mainshow_fragment, container, false);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mainshow_refresh);
		branchNameView = (TextView) view.findViewById(R.id.mainshow_branch_name);
		figuresView = (TextView) view.findViewById(R.id.mainshow_branch_figures);
		GridView grid = (GridView) view.findViewById(R.id.mainshow_menu_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		// brandInfo survives view recreation, so the branch name is restored without a request.
		if (brandInfo != null) {
			branchNameView.setText(brandInfo.getBranchName());
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setShowBottomTabbar(true);
		// The checks run in order, login first and then a non-empty member ID; only a logged-in
		// member with an ID gets the title, navigation bar, broadcast and data loads.
		if (!MemberUtils.isLogin(hostActivity)) {
			navigationFragment.pushNext(new MemberLoginFragment(), true);
		} else if (TextUtils.isEmpty(MemberUtils.getMemBerId(hostActivity))) {
			navigationFragment.pushNext(new Mine_IsApplyDistributeFragment(), true);
		} else {
			setTitle("分销管理");
			showNavigationBar(true);
			LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(new Intent("Home_PageLayoutHomeFragmentActivity"));
			loadUnreadMsgCount();
			// A full reload happens when nothing is cached or on the first entry, which clears the
			// inherited firstInto flag; otherwise the cached mainBean and the fresh unread count
			// are redrawn without a request.
			if (mainBean == null || firstInto) {
				firstInto = false;
				loadBrandInfo();
			} else {
				refreshBranchViews();
			}
		}
	}

	@Override
	public void onDestroy() {
		hostActivity.unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	// 分销商自己的店铺信息，之后再取店铺数据
	private void loadBrandInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", MemberUtils.getMemBerId(hostActivity));
		loadingDialog.show(ResourceUtils.getString(hostActivity, R.string.data_loading));
		httpClient.post(brandInfoCallback(), serverUrl + "/EPlus/branch_getBranchInfoByMember.action", params);
	}

	/**
	 * Dereferences brandInfo at once, so it must not be null when this runs.
	 */
	void setFxText() {
		branchNameView.setText(brandInfo.getBranchName());
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", brandInfo.getId());
		params.put("deviceType", "3");
		httpClient.post(mainCallback(), serverUrl + "/EPlus/branch_getBranchInfoIndex.action", params);
	}

	void refreshBranchViews() {
		if (mainBean != null) {
			figuresView.setText("访问量 " + mainBean.getVisitCount() + "　订单 " + mainBean.getOrderCount() + "　会员 " + mainBean.getMemberCount()
					+ "　销售额 ￥" + MemberUtils.getDoubleDigit(mainBean.getTotalMoney()));
		}
		// Runs even when mainBean is null, so the unread count still reaches the grid.
		adapter.setMsgCount(msgCount);
		adapter.notifyDataSetChanged();
	}

	// 登录或退出登录后忘掉缓存，回到本页时重新获取
	void setBean(MainBean bean) {
		mainBean = bean;
	}

	void loadUnreadMsgCount() {
		// Reset first so repeated calls count from zero instead of adding to the last result; with
		// no message database the loop sees an empty list and the count stays 0.
		msgCount = 0;
		MessageDB db = MessageDB.getInstance();// 推送服务未启动时没有消息库
		for (NotificationMessage message : db == null ? new ArrayList<NotificationMessage>() : db.getMessagesByTab("APPS123_OnChat")) {
			if (!message.isRead()) {
				msgCount++;
			}
		}
	}

	@Override
	public void onRefresh() {
		loadBrandInfo();
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
		// Also ends the swipe spinner, so both the first load and a pull-to-refresh finish through
		// this one method.
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Fragment page;
		switch (position) {
		case 0:
			// When appType is 3 the first cell shares the store instead of opening a page, and
			// does nothing until brandInfo has loaded.
			if (AppConfig.appType == 3) {// 分享微店
				if (brandInfo != null) {
					hostActivity.shareWeidian(brandInfo.getBranchName(), brandInfo.getShareContent(), brandInfo.getBranchUrl());
				}
				return;
			}
			page = new DistriBution_ShoppingFragment();
			break;
		case 1:
			page = new DistriBution_BrokerageFragment();
			break;
		case 2:
			page = new DistriBution_ShopReplaceFragment();
			break;
		case 3:
			page = new CustomerManageFragment();
			break;
		case 4:
			page = new OrderManageFragment();
			break;
		case 6:
			page = new DataStatisticsFragment();
			break;
		case 7:
			page = new QRcode_fragment();
			break;
		default:// 下级分销：没有页面
			return;
		}
		// Reached only by the cases that set page; position 5 and any position above 7 return
		// before this line.
		navigationFragment.pushNext(page, true);
	}
}
