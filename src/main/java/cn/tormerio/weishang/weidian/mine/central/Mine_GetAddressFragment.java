/*
 * Shows the member's delivery addresses in a paged pull-to-refresh list, or an empty-state layout
 * when there are none, and lets the user add, edit, delete or mark an address as default. onCreate
 * builds the shared state: the requester, the loading dialog, the addresses list and the adapter
 * over that list. This happens before onCreateView wires the views. Each list request posts
 * memberId and a 1-based page number. httpRequestDidFinish clears the list on page 1, appends the
 * parsed page, and compares the total row count with the server's count to decide whether more
 * pages remain. Delete and set-default requests are answered through separate response listener
 * objects built with this fragment. A floating overlay is added to the activity's navigation view
 * while this view exists.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.views.RefreshListItemClickListener;
import cn.tormerio.base.views.RefreshListViewListener;
import cn.tormerio.base.vo.AddressInfo;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.GetAddressInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *   收货地址.
 * 
 */
public class Mine_GetAddressFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingDialogListener, RefreshListViewListener, RefreshListItemClickListener,
		AddressActionListener {
	private RelativeLayout navContainer;
	private View navOverlayView;
	private RelativeLayout.LayoutParams layoutParams;
	AppsFragmentActivity activity;
	private TextView addButton;
	private TextView navAddButton;
	
	Home_PageFragmentActivity homeActivity;
	UpdateRequester requester;
	AppsRefreshListView listView;
	/**
	 * Holds only the most recently parsed page; addresses collects all pages loaded so far.
	 */
	ArrayList<AddressInfo> pageAddresses;
	ArrayList<AddressInfo> addresses; // 全部收货地址
	GetAddressInfo addressResult;
	LoadingDialog loadingDialog;
	String baseUrl, deleteUrl;
	private String listUrl;
	private String setDefaultUrl;
	private Mine_GetAddressAdapter adapter;
	private LinearLayout contentLayout;
	private TextView emptyAddButton;
	private LinearLayout emptyLayout;
	private int savedPosition=0;
	/**
	 * Index into addresses that setDefaultAddress sends; saveAddress and getAddressView update it.
	 */
	int selectedPosition; // 传过来的用户选中的下标,默认点击的位置
	/**
	 * 1-based page counter shared by onRefresh, onLoadMore, onResume and the failure handler.
	 */
	int pageIndex = 1;
	private boolean isLastPage = false;
	AddressInfo selectedAddress;// 传给修改界面的地址数据.
	private boolean saveAsDefault = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.getaddress_main, container, false);
		addButton = (TextView) root.findViewById(R.id.getaddress_modfiadress);
		listView = (AppsRefreshListView) root.findViewById(R.id.shopcartlistview_listview);
		// homeActivity is assigned in onCreate, which the fragment lifecycle runs before
		// onCreateView.
		View view = LayoutInflater.from(homeActivity).inflate(R.layout.button_addaddress, null);
		listView.addFooterView(view);
		
		contentLayout = (LinearLayout) root.findViewById(R.id.mine_getaddresscontent_layout);
		emptyLayout = (LinearLayout) root.findViewById(R.id.mine_getaddressempty_layout);
		emptyAddButton=(TextView) root.findViewById(R.id.getaddressempty_modfiadress);
		// Rebinds addButton to the button inside the footer view, so the click listener set below
		// goes on the footer's copy.
		addButton = (TextView) view.findViewById(R.id.getaddress_modfiadress);
		// The adapter was created in onCreate over the same addresses list this fragment fills.
		listView.setAdapter(adapter);
		//悬浮 导航栏
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		activity = (AppsFragmentActivity)getActivity();
		navContainer = (RelativeLayout) activity.appsFragmentGetNavigationView();
		navOverlayView = LayoutInflater.from(homeActivity).inflate(R.layout.button_arddressaddinstall, null);
		// The overlay lives in the activity's navigation view, which outlives this fragment's
		// view; onDestroyView removes it so repeat visits do not stack overlays.
		navContainer.addView(navOverlayView, layoutParams);
		navAddButton = (TextView) navOverlayView.findViewById(R.id.actionbar_custom_setting);
		navAddButton.setOnClickListener(this);
		// Content stays invisible until the first response shows either it or the empty layout.
		contentLayout.setVisibility(View.INVISIBLE);
		listView.setRefreshListViewListener(this);
		addButton.setOnClickListener(this);
		adapter.setAppChangeDeleteListener(this);
		emptyAddButton.setOnClickListener(this);
		homeActivity.getRightMeunView().setVisibility(View.INVISIBLE);
		return root;
	}


	// 保存默认收货地址.
		private void setDefaultAddress() {
			// Sends memberId and the id at addresses[selectedPosition], so selectedPosition must
			// index the current list or get throws.
			baseUrl = AppsDataInfo.getInstance(homeActivity).getServer()+ "/EPlus";
			setDefaultUrl = baseUrl + "/member_setDefaultCustomerAddress.action";
			String memberId = MemberUtils.getWSMemBerId(homeActivity);
			Map<String, String> map = new HashMap<String, String>();
			map.put("memberId", memberId);
			// The id is read when this method runs, so it follows the list as it is at that
			// moment.
			map.put("id", addresses.get(selectedPosition).getId());
			map.put("jsoncallback", "Appjsoncallback");
			if (loadingDialog != null)
				loadingDialog.show(homeActivity.getResources().getString(R.string.str_iswait));
			requester.post(new GetAddressSaveResponseListener(this), setDefaultUrl, map);
		}

	// 加载用户收货地址列表
	final void loadAddresses(int pageIndex) {
		String memberId = MemberUtils.getWSMemBerId(homeActivity);
		baseUrl = AppsDataInfo.getInstance(homeActivity).getServer()+ "/EPlus";
		listUrl = baseUrl + "/member_getCustomerAddressList.action";
		// onCreate normally creates the requester; this only covers a null.
		if (requester == null) {
			requester = new UpdateRequester(homeActivity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("memberId", memberId);
		// The page goes as a decimal string, for example "2" on the first load-more after a
		// refresh.
		map.put("current",String.valueOf(pageIndex));
		map.put("jsoncallback", "Appjsoncallback");
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(homeActivity,R.string.str_iswait));
		// With this fragment as listener, the reply arrives in httpRequestDidFinish or
		// httpRequestDidFail.
		requester.post(this, listUrl, map);

	}

	// 删除收货地址
	void deleteAddress(int position) {
		baseUrl = AppsDataInfo.getInstance(homeActivity).getServer()+ "/EPlus";
		deleteUrl = baseUrl + "/member_deleteCustomerAddress.action";
		Map<String, String> map = new HashMap<String, String>();
		// The position is turned into an id against the list as it stands when this runs.
		map.put("id", addresses.get(position).getId());
		map.put("jsoncallback", "Appjsoncallback");
		if (loadingDialog != null)
			loadingDialog.show(homeActivity.getResources().getString(R.string.str_iswait));
		requester.post(new AddressDeleteResponseListener(this), deleteUrl, map);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeActivity = (Home_PageFragmentActivity) getActivity();
		requester = new UpdateRequester(homeActivity);
		pageAddresses = new ArrayList<AddressInfo>();
		addresses = new ArrayList<AddressInfo>();
		loadingDialog = new LoadingDialog(homeActivity,
				R.style.dialog, this);

		// The fragment and adapter share one list, so clear and addAll in httpRequestDidFinish
		// change what the adapter shows.
		adapter = new Mine_GetAddressAdapter(addresses, homeActivity);
	}

	// 默认的选中位置
	@Override
	public void saveAddress(int position,boolean saveAsDefault) {
		this.saveAsDefault = saveAsDefault;
		this.selectedPosition = position;
		// Only a true flag sends a request; false just records the position and the flag.
		if (saveAsDefault) {
			// 保存这一次 IsDefault 之地址.
			setDefaultAddress();
		}
	}

	@Override
	public void change(int position) {
		Mine_ChangeAddressFragment changeFragment = new Mine_ChangeAddressFragment();
		selectedAddress = addresses.get(position); // 传给修改界面的地址
		Bundle bundle = new Bundle();
		// The whole address is handed to the edit screen as a Serializable under the key
		// "mAddressInfo".
		bundle.putSerializable("mAddressInfo", selectedAddress);
		changeFragment.setArguments(bundle);
		navigationFragment.pushNext(changeFragment, true);

	}

	// 删除地址对话框.
	@Override
	public void delete(int position) {

		// Deletion waits for confirmation; the dialog listener receives the dialog and the row
		// position. The left button is the confirm one.
		MessageDialog dialog = new MessageDialog(homeActivity, 2);
		dialog.show();
		dialog.setDialogMessage("是否确认删除");
		dialog.setDialogLeftButText("确定");
		dialog.setDialogRightButText("取消");
		dialog.setDialogBtClickinterfaceListen(new AddressDeleteDialogListener(this, dialog,
				position));
	}

	// 选中时用到.
	@Override
	public void getAddressView(int position) {
		selectedPosition = position; // 确保之后的调到收货地址可以获取到当前点击的选中位置.
		if(saveAsDefault){
			navAddButton.setVisibility(View.GONE);
		}else { 
			navAddButton.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url,
			String result) {
		// The dialog and both list spinners stop whatever the body contains.
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// A null or empty body leaves the list and the layouts as they were.
		if (result != null && !result.equals("")) {
			addressResult = JSON.parseObject(MemberUtils.subStringToString(result),GetAddressInfo.class);
			pageAddresses = addressResult.getPageList();
			// Page 1 means a refresh, so old rows are dropped before the new page is appended;
			// later pages only append.
			if(pageIndex ==1){
				addresses.clear();
			}
			if (pageAddresses != null) {
				// 获取收货地址成功
				addresses.addAll(pageAddresses);
				adapter.setData(addresses,homeActivity);
				// The highlight goes back to the first row after every page.
				adapter.setDefaultPosition(0);
			}
			if (addresses.size() > 0) {
				contentLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				// Suppose the server reports a count of 25. With 20 rows loaded, load-more stays
				// enabled; once 25 are loaded, the list is marked as the last page.
				if(addresses.size()>=addressResult.getCount()){
					isLastPage = true; 
					listView.setIsLastPage(true);
				}else{
					isLastPage = false;
					listView.setIsLastPage(false);
					//加载更多
					listView.setPullLoadEnable(true);
				}
			} else {
				// An empty result shows the empty layout with its own add button.
				contentLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
	
		}

	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String error) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// A failed load-more steps the counter back, so the next attempt asks for the same page.
		// Page 1 is never decremented.
		if (pageIndex > 1)
			pageIndex--;
		Toast.makeText(homeActivity, R.string.net_work_is_not_available, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();

	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh restarts at page 1, which makes httpRequestDidFinish clear the old
		// rows.
		pageIndex = 1;
		loadAddresses(pageIndex);
	}

	@Override
	public void onLoadMore() {
		// The counter moves forward before the request; httpRequestDidFail undoes this step on
		// error.
		pageIndex++;
		loadAddresses(pageIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		
	}

	@Override
	public void onResume() {
		setShowBottomTabbar(false);
		super.onResume();
		navigationFragment.setTitle("收货地址");
		// Every resume fetches again from page 1, which also resets the paging counter.
		loadAddresses(pageIndex = 1);
		if(saveAsDefault){
			navAddButton.setVisibility(View.GONE);
		}else { 
			navAddButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The overlay button in the navigation bar saves whatever selectedPosition currently holds
		// as the default.
		case R.id.actionbar_custom_setting:
			//保存勾选项
			setDefaultAddress();
			break;
		case R.id.getaddress_modfiadress:
			Mine_AddGetAddressFragment addFragment = new Mine_AddGetAddressFragment();
			navigationFragment.pushNext(addFragment, true);
			break;
		case R.id.getaddressempty_modfiadress:
			Mine_AddGetAddressFragment addAddressFragment = new Mine_AddGetAddressFragment();
			navigationFragment.pushNext(addAddressFragment, true);
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	@Override
	public void onDestroyView() {
		//移除悬浮导航栏布局
		super.onDestroyView();
		// Removes the overlay added in onCreateView and brings back the bottom tab bar.
		navContainer.removeView(navOverlayView);
		setShowBottomTabbar(true);
		
	}
	

}
