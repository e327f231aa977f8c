package cn.tormerio.weishang.base.pay;

/** 支付宝支付客户端（旧接口），只作为回调参数的类型 */
public class AlipayClient {
}
