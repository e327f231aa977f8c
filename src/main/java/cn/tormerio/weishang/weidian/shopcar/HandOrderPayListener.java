/*
 * Turns the payment client's finish callback into a success flag for the order fragment.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.weishang.base.alipay.AlipayClientListener;
import cn.tormerio.weishang.base.alipay.AlipayResp;

// 支付结束：9000 为已支付
final class HandOrderPayListener implements AlipayClientListener {
	final ShopCar_HandOrderFragment fragment;

	HandOrderPayListener(ShopCar_HandOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void alipayClientDidFinish(AlipayResp resp) {
		// Only an exact "9000" status counts as success; a null or any other status gives false.
		fragment.showPayResult("9000".equals(resp.resultStatus));
	}
}
