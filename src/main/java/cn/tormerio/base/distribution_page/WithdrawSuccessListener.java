/*
 * Dialog callback that pops the fragment's navigation stack once, ignoring the index the dialog
 * reports.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.BackListener;

//提现成功提示框确定后回到我的佣金
final class WithdrawSuccessListener implements BackListener {
	final DistriBution_BrokerageDrawMoneyFragment fragment;

	WithdrawSuccessListener(DistriBution_BrokerageDrawMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void Back(int index) {
		fragment.navigationFragment.pop();
	}
}
