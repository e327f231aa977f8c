/*
 * Receives the order detail for the confirm-return page: it parses the reply into
 * fragment.orderDetail and shows the return info, while a failed request only closes the loading
 * dialog.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.UpdateRequester;
import cn.tormerio.base.vo.OrderDetailBean;

import com.alibaba.fastjson.JSON;

/** 确认退货：订单详情（退货信息）请求回调 */
final class RefundDetailCallback implements HttpRequestListener {
	final Mine_SureRefundFragment fragment;

	RefundDetailCallback(Mine_SureRefundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFail(UpdateRequester requester, String url) {
		fragment.onCancelLoadingDialog();
	}

	@Override
	public final void httpRequestDidFinish(UpdateRequester requester, String url, String response) {
		fragment.onCancelLoadingDialog();
		// A parse exception is printed and leaves orderDetail at its earlier value; showReturnInfo
		// runs only when some detail is present.
		try {
			fragment.orderDetail = JSON.parseObject(MemberUtils.subStringToString(response), OrderDetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (fragment.orderDetail != null) {
			Mine_SureRefundFragment.showReturnInfo(fragment);
		}
	}
}
