/*
 * Paged list of withdrawal applications titled 提现明细. The base list fragment loads it from
 * branch_getReflectApplyList, and this subclass only supplies the adapter that renders each entry.
 */
package cn.tormerio.base.distribution_page;

import android.widget.BaseAdapter;

import cn.tormerio.base.distribution_adapter.DistriBution_BrokerageGetMoneyDetailAdapter;
import cn.tormerio.base.vo.nh.BroKerageGettedMoneyBean;

/**
 * 提现明细：提现申请及其状态，最新的在前
 */
public class DistriBution_BrokerageGetMoneyDetailFragment extends DistriBution_PageListFragment<BroKerageGettedMoneyBean> {

	public DistriBution_BrokerageGetMoneyDetailFragment() {
		super("提现明细", "branch_getReflectApplyList", BroKerageGettedMoneyBean.class);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new DistriBution_BrokerageGetMoneyDetailAdapter(items, hostActivity, listView);
	}
}
