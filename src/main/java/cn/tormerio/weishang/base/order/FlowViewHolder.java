/*
 * Holds the image, date and remark views of one order flow row, plus its adapter.
 * FlowImageLoadListener resizes this imageView.
 */
package cn.tormerio.weishang.base.order;

import android.widget.ImageView;
import android.widget.TextView;

final class FlowViewHolder {
	final OrderManageFlowAdapter adapter;
	ImageView imageView;
	TextView dateText, remarkText;

	FlowViewHolder(OrderManageFlowAdapter adapter) {
		this.adapter = adapter;
	}
}
