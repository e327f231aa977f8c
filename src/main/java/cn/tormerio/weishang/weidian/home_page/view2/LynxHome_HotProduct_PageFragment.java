/*
 * Lists products ordered by sales count. onCreate adds the ordering parameter and registers a
 * local broadcast receiver, which onDestroy unregisters. onCreateView wires a back-to-top button
 * and a scroll listener onto the list view it inherits. onResume loads the first page only while
 * the list is still empty.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.product.ProductListFragment;

/**
 * 热门商品（按销量排序的商品列表）
 */
public class LynxHome_HotProduct_PageFragment extends ProductListFragment implements View.OnClickListener {

	/** 回到顶部按钮 */
	View backToTopButton;
	private HotProductBroadcastReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The parameter is added in onCreate, so it is already in listParams when loadProducts
		// runs from onResume.
		listParams.put("orderBy", "sellCount");
		receiver = new HotProductBroadcastReceiver(this);
		// The receiver is tied to the fragment's whole lifetime, from onCreate to onDestroy, not
		// to the lifetime of its view.
		LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
				new IntentFilter("LynxHome_HotProduct_PageFragment"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass call comes first because rootView and listView are read straight after
		// it.
		super.onCreateView(inflater, container, savedInstanceState);
		backToTopButton = rootView.findViewById(R.id.product_back_top);
		backToTopButton.setOnClickListener(this);
		listView.setOnScrollListener(new HotProductScrollListener(this));
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("热门商品");
		setShowBottomTabbar(false);
		// Loads page 1 only when nothing has been loaded yet, so resuming the fragment keeps the
		// list it already has.
		if (products.isEmpty()) {
			loadProducts(1);
		}
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Jumps straight to the first row.
		listView.setSelection(0);
	}
}
