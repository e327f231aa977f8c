/*
 * Uses the same endpoint and record type as the 收益明细 page, but shows the records through the
 * sale-detail adapter under the title 进销明细.
 */
package cn.tormerio.base.distribution_page;

import android.widget.BaseAdapter;

import cn.tormerio.base.distribution_adapter.DistriBution_BrokerageSaleDetailAdapter;
import cn.tormerio.base.vo.SaleRecordInfo;

/**
 * 进销明细：店铺每笔订单的金额与佣金
 */
public class DistriBution_BrokerageSaleDetailFragment extends DistriBution_PageListFragment<SaleRecordInfo> {

	public DistriBution_BrokerageSaleDetailFragment() {
		super("进销明细", "branch_getSaleRecordList", SaleRecordInfo.class);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new DistriBution_BrokerageSaleDetailAdapter(items, hostActivity, listView);
	}
}
