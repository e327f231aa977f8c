/*
 * When invoked, sets the commission fragment's dataLoaded flag to true and does nothing else.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.CallBackListener;

//提现成功后通知：回到我的佣金时重新获取数据
final class BrokerageLoadListener implements CallBackListener {
	final DistriBution_BrokerageFragment fragment;

	BrokerageLoadListener(DistriBution_BrokerageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void CallBackListen() {
		fragment.dataLoaded = true;
	}
}
