/*
 * Holds one static flag that pages share for the process lifetime.
 */
package cn.tormerio.base.state;

public class ProductStateHolder {
	//分销商品上下架/删除后，列表需要刷新
	public static boolean dataChanged;
}
