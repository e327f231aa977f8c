/*
 * Row holder for Mine_OrderManageDetailAdapter, keeping each product row's text and image views
 * together with a reference to the adapter that created it.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderDetailViewHolder {
    TextView nameText;
    TextView amountText;
    TextView priceText;
    TextView subText;
    TextView modelText;
    ImageView refundTagImage;
    ImageView productImage;
    final Mine_OrderManageDetailAdapter adapter;

    OrderDetailViewHolder(Mine_OrderManageDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
