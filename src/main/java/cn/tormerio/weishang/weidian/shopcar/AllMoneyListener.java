/*
 * Callback receiving the cart total price and the total count as text.
 */
package cn.tormerio.weishang.weidian.shopcar;

/**
 * 购物车总金额、总数量变化的回调
 */
public interface AllMoneyListener {
	void Back(double totalPrice, String totalCount);
}
