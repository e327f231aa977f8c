/*
 * Callback that receives the AlipayResp produced by AlipayHelper.payOrder.
 */
package cn.tormerio.weishang.base.alipay;

/** 支付宝支付结束的回调 */
public interface AlipayClientListener {

	void alipayClientDidFinish(AlipayResp resp);
}
