/*
 * Receives the order flow response for OrderManageFlowFragment. Either way it closes the loading
 * dialog and ends the pull-to-refresh. A failure keeps the old statusList and shows the empty
 * state, while a finished request replaces the list's contents with the parsed OrderStatus
 * entries.
 */
package cn.tormerio.weishang.base.order;

import android.text.TextUtils;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.OrderStatus;

import com.alibaba.fastjson.JSON;

import java.util.List;

final class FlowRequestCallback implements HttpRequestListener {
	final OrderManageFlowFragment fragment;

	FlowRequestCallback(OrderManageFlowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFail(UpdateRequester requester, String url) {
		fragment.onCancelLoadingDialog();
		fragment.listView.stopRefresh();
		fragment.IsListViewEmpty(false);
	}

	@Override
	public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
		fragment.onCancelLoadingDialog();
		fragment.listView.stopRefresh();
		// Cleared before parsing, so an empty or unparsable response ends with an empty list
		// rather than stale entries.
		fragment.statusList.clear();
		if (!TextUtils.isEmpty(response)) {
			try {
				List<OrderStatus> list = JSON.parseArray(MemberUtils.subStringToString(response), OrderStatus.class);
				// parseArray can return null, for example for an empty JSON value, so the result
				// is checked before it is added.
				if (list != null) {
					fragment.statusList.addAll(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Called after every finished response, so the empty view decision sees the refilled list.
		fragment.IsListViewEmpty(true);
	}
}
