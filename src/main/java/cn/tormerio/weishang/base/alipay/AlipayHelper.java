/*
 * Shares one lazily created AlipayHelper through defaultClient. setAlipayClientListener must be
 * called before payOrder. payOrder then calls the listener at once, on the caller's thread, with
 * status "9000" when answerPaid is true and "4000" otherwise.
 */
package cn.tormerio.weishang.base.alipay;

import android.content.Context;

import java.util.Map;

/**
 * 支付宝支付（替身）：这里没有支付宝 SDK，也不开支付界面，每笔订单都回答"未支付"。
 * 只有测试自己把 answerPaid 设为 true 时才回答"已支付"。
 */
public final class AlipayHelper {

	/** 测试用开关，默认 false：未支付 */
	public static boolean answerPaid = false;

	/**
	 * Created on the first defaultClient call and reused afterwards, so its listener is shared by
	 * every caller and the last listener set wins.
	 */
	private static AlipayHelper defaultClient;

	private AlipayClientListener listener;

	public static AlipayHelper defaultClient(Context context) {
		if (defaultClient == null) {
			defaultClient = new AlipayHelper();
		}
		return defaultClient;
	}

	public void setAlipayClientListener(AlipayClientListener listener) {
		this.listener = listener;
	}

	/** params: orderNo, orderTitle, orderDesc, orderPrice, notifyURL */
	public void payOrder(Map<String, String> params) {
		listener.alipayClientDidFinish(answerPaid ? new AlipayResp("9000", "paid") : new AlipayResp("4000", "not paid"));
	}
}
