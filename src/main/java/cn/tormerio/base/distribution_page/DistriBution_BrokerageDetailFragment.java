/*
 * Paged list of sale records titled 收益明细. The base list fragment loads it from
 * branch_getSaleRecordList, and this subclass only supplies the detail adapter.
 */
package cn.tormerio.base.distribution_page;

import android.widget.BaseAdapter;

import cn.tormerio.base.distribution_adapter.DistriBution_BrokerageDetailAdapter;
import cn.tormerio.base.vo.SaleRecordInfo;

/**
 * 收益明细：店铺每笔订单的收益
 */
public class DistriBution_BrokerageDetailFragment extends DistriBution_PageListFragment<SaleRecordInfo> {

	public DistriBution_BrokerageDetailFragment() {
		super("收益明细", "branch_getSaleRecordList", SaleRecordInfo.class);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new DistriBution_BrokerageDetailAdapter(items, hostActivity, listView);
	}
}
