package cn.tormerio.weishang.weidian.mine.order;

import android.widget.AdapterView;

/** 订单列表条目点击：打开订单详情 */
interface OrderItemClickListener extends AdapterView.OnItemClickListener {
}
