package cn.tormerio.weishang.weidian.mine.order;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderDetailViewHolder {
    TextView nameText;
    TextView priceText;
    TextView numberText;
    TextView statusText;
    TextView remarkText;
    ImageView thumbImage;
    ImageView arrowImage;
    final Mine_OrderManageDetailAdapter adapter;

    OrderDetailViewHolder(Mine_OrderManageDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
