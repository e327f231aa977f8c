/*
 * Shows the member's saved products. onCreate builds the HTTP requester, loading dialog and
 * adapter. Each onResume posts the list request, and CollectListCallback applies its answer to
 * collectList and the views. A delete click opens a confirmation dialog, and its confirm button
 * posts a removal, after which RemoveCollectCallback reruns onResume to reload the list. The
 * fragment itself listens only to the product check from checkProduct, and its
 * httpRequestDidFinish reads selectedPosition to find the checked row.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.MyCollectInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Mine_MyCollectFragment extends AppsRootFragment implements HttpRequestListener,
		LoadingDialogListener, DeleteCollectListener {
	Mine_MyCollectAdapter adapter;
	TextView emptyView;
	ArrayList<MyCollectInfo> collectList;
	Home_PageFragmentActivity activity;
	ListView listView;
	UpdateRequester http;
	LoadingDialog loadingDialog;
	/**
	 * These URLs are rebuilt from AppsDataInfo's server on every request rather than fixed at
	 * creation.
	 */
	String baseUrl, removeUrl, checkUrl;
	private String collectUrl;
	ArrayList<String> productIds = new ArrayList<String>();
	/**
	 * Row of the product being checked, which httpRequestDidFinish reads to open its detail page
	 * or to name it in a message.
	 */
	int selectedPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the host activity is not a
		// Home_PageFragmentActivity.
		activity = (Home_PageFragmentActivity) getActivity();
		http = new UpdateRequester(activity);
		loadingDialog = new LoadingDialog(activity, R.style.loadingcustomDialog, this);
		collectList = new ArrayList<MyCollectInfo>();
		// The adapter starts with this same empty list object, and a successful list response
		// later replaces both references.
		adapter = new Mine_MyCollectAdapter(collectList, activity);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_collect, container,
				false);
		emptyView = (TextView) view.findViewById(R.id.collect_list_empty);
		listView = (ListView) view.findViewById(R.id.collect_list_listView);
		listView.setAdapter(adapter);
		// With the fragment registered here, delete-icon clicks reach delete(int).
		adapter.setAppDeleteCollectListener(this);
		listView.setOnItemClickListener(new ItemClickListener(this));

		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return view;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onDestroyView() {
		// Brings back the bottom tab bar that onResume hides.
		setShowBottomTabbar(true);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// This runs on every resume and again after each successful removal, so each call
		// refetches the whole list.
		String memberId = MemberUtils.getWSMemBerId(activity);
		baseUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
		collectUrl = baseUrl
				+ "/product_getCollectAppProductList.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("jsoncallback", "appjsoncallback");
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));
		}
		http.post(new CollectListCallback(this), collectUrl, params);
		super.onResume();
		navigationFragment.setTitle("我的收藏");
		setShowBottomTabbar(false);
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}

	@Override
	public void httpRequestDidFail(UpdateRequester updateRequester, String tag) {
		onCancelLoadingDialog();
		Toast.makeText(activity, R.string.net_work_is_not_available, Toast.LENGTH_SHORT).show();
	}

	// Result of the product check: opens the product detail or reports why it can't be bought
	@Override
	public void httpRequestDidFinish(UpdateRequester updateRequester,
			String tag, String json) {
		onCancelLoadingDialog();
		JSONObject jsonObject = JSON.parseObject(MemberUtils
				.subStringToString(json));
		String isSuccess = jsonObject.getString("isSuccess");
		// isSuccess "1" pushes a product detail page whose "Id" argument is the checked product's
		// id.
		if (isSuccess != null && isSuccess.equals("1")) {
			ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();
			Bundle args = new Bundle();
			args.putString("Id", collectList.get(selectedPosition)
					.getProductId());
			fragment.setArguments(args);
			navigationFragment.pushNext(fragment, true);
		} else {
			// Otherwise the code picks the message: 1 reports insufficient stock, 2 and 3 report
			// taken off sale, 4 and 5 report no longer valid, each after the product name. Any
			// other code shows nothing, although the loading dialog has already closed.
			String code = jsonObject.getString("code");
			if (code.trim().equalsIgnoreCase("1")) {
				MemberUtils.showDialog(activity, collectList
						.get(selectedPosition).getProductName()
						+ ",库存不足");
			} else if (code.trim().equalsIgnoreCase("2")) {
				MemberUtils.showDialog(activity, collectList
						.get(selectedPosition).getProductName()
						+ ",已下架");
			} else if (code.trim().equalsIgnoreCase("3")) {
				MemberUtils.showDialog(activity, collectList
						.get(selectedPosition).getProductName()
						+ ",已下架");
			} else if (code.trim().equalsIgnoreCase("4")) {
				MemberUtils.showDialog(activity, collectList
						.get(selectedPosition).getProductName()
						+ ",已失效");
			} else if (code.trim().equalsIgnoreCase("5")) {
				MemberUtils.showDialog(activity, collectList
						.get(selectedPosition).getProductName()
						+ ",已失效");
			}
		}

	}

	@Override
	public void delete(int position) {
		// The position waits in DeleteDialogListener, and nothing is removed until the left,
		// confirm button is pressed.
		final MessageDialog dialog = new MessageDialog(activity, 2);
		dialog.show();
		dialog.setDialogMessage("是否确认删除");
		dialog.setDialogLeftButText("确定");
		dialog.setDialogRightButText("取消");
		dialog.setDialogBtClickinterfaceListen(new DeleteDialogListener(this, dialog, position));
	}

	// Asks the server whether the product can still be bought; answered in httpRequestDidFinish
	static void checkProduct(Mine_MyCollectFragment fragment, int position) {
		fragment.baseUrl = AppsDataInfo.getInstance(fragment.activity).getServer()
				+ "/EPlus";
		fragment.checkUrl = fragment.baseUrl
				+ "/appOrder_checkAppProduct.action";
		Map<String, String> params = new HashMap<String, String>();
		// One product is checked with amount 1 against the member's branch id from
		// MemberUtils.getWSBrandInfoId.
		params.put("productIds", fragment.collectList.get(position)
				.getProductId());
		params.put("amounts", "1");
		params.put("branchInfoId", MemberUtils.getWSBrandInfoId(fragment.activity));
		params.put("jsoncallback", "appjsoncallback");
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show(ResourceUtils.getString(fragment.activity,
					R.string.loading));
		}
		// The fragment passes itself as listener, so the answer arrives in its own
		// httpRequestDidFinish.
		fragment.http.post(fragment, fragment.checkUrl, params);
	}

	/**
	 * Posts removal of the product at position in the current collectList for the logged-in
	 * member, showing the loading dialog until a callback closes it.
	 */
	static void removeCollect(Mine_MyCollectFragment fragment, int position) {
		String memberId = MemberUtils.getWSMemBerId(fragment.activity);
		fragment.baseUrl = AppsDataInfo.getInstance(fragment.activity).getServer()
				+ "/EPlus";
		fragment.removeUrl = fragment.baseUrl
				+ "/product_removeCollectionAppProduct.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);

		params.put("productId", fragment.collectList.get(position)
				.getProductId());
		params.put("jsoncallback", "appjsoncallback");
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show(ResourceUtils.getString(fragment.activity,
					R.string.loading));
		}
		// The list is not edited locally, because on success RemoveCollectCallback reloads it from
		// the server.
		fragment.http.post(new RemoveCollectCallback(fragment), fragment.removeUrl, params);
	}

}
