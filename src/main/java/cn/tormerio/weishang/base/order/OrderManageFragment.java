/*
 * Paged order list built on DistriBution_PageListFragment. It configures the base class with the
 * title, the appOrder_getBranchAppOrderByPage action and OrderBean as the item type, and wraps the
 * shared items in an OrderManageAdapter. Clicking a row pushes OrderManageDetailFragment with that
 * order's id.
 */
package cn.tormerio.weishang.base.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.tormerio.base.distribution_page.DistriBution_PageListFragment;
import cn.tormerio.base.vo.OrderBean;

/**
 * 订单管理：客户在分销商店铺里下的订单（最新的在前），点一行看订单详情
 */
public class OrderManageFragment extends DistriBution_PageListFragment<OrderBean> implements AdapterView.OnItemClickListener {

	public OrderManageFragment() {
		super("订单管理", "appOrder_getBranchAppOrderByPage", OrderBean.class);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new OrderManageAdapter(items, hostActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are shifted by one, so position 1 maps to items[0]. Position 0 and any
		// position past the last item are ignored.
		if (position < 1 || position > items.size()) {// 第0行是下拉刷新的头部
			return;
		}
		OrderManageDetailFragment detailFragment = new OrderManageDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("id", items.get(position - 1).getId());
		detailFragment.setArguments(bundle);
		navigationFragment.pushNext(detailFragment, true);
	}
}
