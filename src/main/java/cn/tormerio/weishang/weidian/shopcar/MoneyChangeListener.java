/*
 * Callback with no arguments, fired when order lines or quantities change.
 */
package cn.tormerio.weishang.weidian.shopcar;

/**
 * 确认订单中数量、商品变化的回调
 */
public interface MoneyChangeListener {
	void Back();
}
