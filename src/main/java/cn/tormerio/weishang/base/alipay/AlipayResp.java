/*
 * Immutable result pair: resultStatus, which is compared as a string against "9000", and a
 * free-text memo.
 */
package cn.tormerio.weishang.base.alipay;

/** 支付宝支付结果：resultStatus 9000 为支付成功，其余为未支付 */
public final class AlipayResp {

	public final String resultStatus;
	public final String memo;

	public AlipayResp(String resultStatus, String memo) {
		this.resultStatus = resultStatus;
		this.memo = memo;
	}
}
