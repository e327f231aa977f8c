/*
 * Cart page: on every resume, and on reload broadcasts while resumed, it loads seller-grouped
 * lines from the server for members or from the local database for guests and shows them expanded.
 * Totals arrive through Back from the adapter listener set in onCreate; the edit button toggles
 * the adapter's edit mode, and checkout copies the still-valid lines into new groups and opens the
 * order confirmation page.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车（按商家分组）：登录后为服务器购物车，未登录为本地数据库
 */
public class ShopCar_PageFragment extends AppsRootFragment implements View.OnClickListener,
		HttpRequestListener, LoadingDialogListener, AllMoneyListener {
	Home_PageFragmentActivity activity;
	private UpdateRequester requester;
	private LoadingDialog loadingDialog;
	private String cartListUrl;
	private ShopCar_ListViewAdapter adapter;
	/**
	 * Replaced rather than mutated by showList, which hands each new list to the adapter.
	 */
	private List<WShopCarBean> shopCarList = new ArrayList<WShopCarBean>();
	private ExpandableListView listView;
	private TextView emptyView, countView, totalView;
	private Button editButton;
	private boolean editMode = false;
	private BroadcastReceiver receiver;

	public ShopCar_PageFragment(AppsFragmentActivity parentActivity, int position) {
		super(parentActivity, position);
	}

	/**
	 * Android recreates fragments through a public no-argument constructor.
	 */
	public ShopCar_PageFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		requester = new UpdateRequester(activity);
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		cartListUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus/product_getShoppingCartList.action";
		adapter = new ShopCar_ListViewAdapter(shopCarList, activity);
		adapter.setAllMoneyLinstener(this);
		// 加入购物车后刷新
		receiver = new ShopCarReloadReceiver(this);
		// Kept until onDestroy; broadcasts that arrive while paused are dropped by the receiver's
		// resume check and caught up by onResume.
		LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("ShopCar_PageFragment"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopcar_page_fragment, container, false);
		listView = (ExpandableListView) view.findViewById(R.id.shopcar_page_listview);
		emptyView = (TextView) view.findViewById(R.id.shopcar_page_empty);
		countView = (TextView) view.findViewById(R.id.shopcar_page_count);
		totalView = (TextView) view.findViewById(R.id.shopcar_page_total);
		editButton = (Button) view.findViewById(R.id.shopcar_page_edit);
		listView.setAdapter(adapter);
		editButton.setOnClickListener(this);
		view.findViewById(R.id.shopcar_page_checkout).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("购物车");
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		// Reloads every time the page becomes visible, so changes made elsewhere show up.
		loadData();
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
		super.onDestroy();
	}

	// 加载购物车
	final void loadData() {
		if (MemberUtils.isLogin(activity)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("memberId", MemberUtils.getWSMemBerId(activity));
			// The dialog closes in either request callback.
			loadingDialog.show();
			requester.post(this, cartListUrl, params);
			return;
		}
		List<WShopCarBean> list = new ArrayList<WShopCarBean>();
		try {
			// Guest path reads through the adapter's DAOs: each stored seller group gets the
			// products whose userId matches it.
			for (WShopCarBean group : adapter.wShopCarDao.queryForAll()) {
				Map<String, Object> where = new HashMap<String, Object>();
				where.put("userId", group.getUserId());
				group.setShoppingCartList(adapter.productDetailDao.queryForFieldValues(where));
				// Groups with no products left are not shown.
				if (group.getShoppingCartList().size() > 0)
					list.add(group);
			}
		} catch (Exception e) {
			// A database error still shows the groups read before it.
			e.printStackTrace();
		}
		showList(list);
	}

	private void showList(List<WShopCarBean> list) {
		// A null parse result becomes an empty list, which shows the empty view.
		shopCarList = list == null ? new ArrayList<WShopCarBean>() : list;
		adapter.setDatas(shopCarList);
		for (int i = 0; i < shopCarList.size(); i++)
			listView.expandGroup(i);
		adapter.calculateTotal();
	}

	// 总金额、总数量
	@Override
	public void Back(double totalPrice, String totalCount) {
		totalView.setText("合计：￥" + MemberUtils.getDoubleDigit(totalPrice + ""));
		countView.setText("共" + totalCount + "件");
		// Shown only when there are no groups.
		emptyView.setVisibility(shopCarList.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.shopcar_page_edit) {
			// The button text names the action of the next tap.
			editMode = !editMode;
			editButton.setText(editMode ? "完成" : "编辑");
			adapter.setEdit(editMode);
			return;
		}
		// 结算：有效的商品按商家分组交给确认订单
		ArrayList<WShopCarBean> orderList = new ArrayList<WShopCarBean>();
		for (WShopCarBean group : shopCarList) {
			List<WProuctDetailBean> lines = new ArrayList<WProuctDetailBean>();
			// Only lines whose isEffected is exactly "false" are left out; null or any other value
			// counts as valid, so a group of three lines with one marked "false" becomes a copy
			// holding two.
			for (WProuctDetailBean line : group.getShoppingCartList())
				if (!"false".equals(line.getIsEffected()))
					lines.add(line);
			if (lines.size() > 0) {
				// Copies carry factoryName, userId and the kept lines, so the list on screen keeps
				// its groups.
				WShopCarBean bean = new WShopCarBean();
				bean.setFactoryName(group.getFactoryName());
				bean.setUserId(group.getUserId());
				bean.setShoppingCartList(lines);
				orderList.add(bean);
			}
		}
		if (orderList.size() == 0) {
			Toast.makeText(activity, "购物车还是空的", Toast.LENGTH_SHORT).show();
			return;
		}
		ShopCar_HandOrderFragment fragment = new ShopCar_HandOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", orderList);
		// false marks a cart checkout, so members submit cart ids.
		bundle.putBoolean("isEdit", false);
		fragment.setArguments(bundle);
		navigationFragment.pushNext(fragment, true);
	}

	@Override
	public void httpRequestDidFinish(UpdateRequester requester, String url, String result) {
		// The dialog closes first, even when parsing then fails.
		onCancelLoadingDialog();
		try {
			// On a parse error the current list stays on screen.
			showList(JSON.parseArray(MemberUtils.subStringToString(result), WShopCarBean.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpRequestDidFail(UpdateRequester requester, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
}
