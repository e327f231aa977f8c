/*
 * Two callbacks; each gets the paying client and a result message.
 */
package cn.tormerio.weishang.base.pay;

/** 支付宝支付结果的回调（旧接口） */
public interface AlipayClientListener {

	void alipayClientDidPayFail(AlipayClient client, String msg);

	void alipayClientDidPaySuccess(AlipayClient client, String msg);
}
