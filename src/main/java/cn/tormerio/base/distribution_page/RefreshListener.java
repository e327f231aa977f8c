/*
 * A one-method callback interface whose Back method receives a single boolean flag.
 */
package cn.tormerio.base.distribution_page;

/**
 * 分销商品列表的数据有变化（代理、上下架、删除）时通知页面
 */
public interface RefreshListener {
	void Back(boolean refresh);
}
