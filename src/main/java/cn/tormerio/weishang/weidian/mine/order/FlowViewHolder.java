/*
 * Holds the image, date and remark views of one flow row plus its adapter, so they can be reused
 * across binds.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.widget.ImageView;
import android.widget.TextView;

/** 订单流程条目 */
final class FlowViewHolder {
	ImageView image;
	TextView dateText;
	TextView remarkText;
	final Mine_OrderManageFlowAdapter adapter;

	FlowViewHolder(Mine_OrderManageFlowAdapter adapter) {
		this.adapter = adapter;
	}
}
