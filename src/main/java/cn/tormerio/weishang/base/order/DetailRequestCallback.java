/*
 * Receives the order detail response for OrderManageDetailFragment. Both outcomes first close the
 * loading dialog. On failure it shows the empty state; on success with a body it parses the
 * trimmed response into orderDetail, hides the empty state and redraws through showUI.
 */
package cn.tormerio.weishang.base.order;

import android.text.TextUtils;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.OrderDetailBean;

import com.alibaba.fastjson.JSON;

final class DetailRequestCallback implements HttpRequestListener {
	final OrderManageDetailFragment fragment;

	DetailRequestCallback(OrderManageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFail(UpdateRequester requester, String url) {
		fragment.onCancelLoadingDialog();
		fragment.IsListViewEmpty(false);
	}

	@Override
	public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
		fragment.onCancelLoadingDialog();
		// An empty response leaves the screen's empty state untouched.
		if (!TextUtils.isEmpty(response)) {
			try {
				fragment.orderDetail = JSON.parseObject(MemberUtils.subStringToString(response), OrderDetailBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			fragment.IsListViewEmpty(true);
			fragment.showUI();
		}
	}
}
