/*
 * Lazily created singleton mapping server order codes to fixed labels; the context argument is not
 * used.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.util.SparseArray;

/**
 * 订单状态码 -> 文字（与服务器的状态码一致：0待付款 1待发货 2已发货 3已完成 9已取消）
 */
public class OrderStatusUtils {
	private static OrderStatusUtils instance;
	private final SparseArray<String> labels = new SparseArray<String>();

	private OrderStatusUtils() {
		labels.put(0, "待付款");
		labels.put(1, "待发货");
		labels.put(2, "已发货");
		labels.put(3, "已完成");
		labels.put(9, "已取消");
	}

	public static synchronized OrderStatusUtils getInstance(Context context) {
		if (instance == null) {
			instance = new OrderStatusUtils();
		}
		return instance;
	}

	public String getOrderStatus(int status) {
		// Unknown codes fall back to the number as text, e.g. 5 gives "5".
		return labels.get(status, String.valueOf(status));
	}
}
