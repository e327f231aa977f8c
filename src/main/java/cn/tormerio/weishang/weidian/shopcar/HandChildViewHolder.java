/*
 * Holds the image, text, button and footer widgets of one order-confirmation line row, plus the
 * order adapter that owns it.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HandChildViewHolder {
	ImageView productImage, checkIcon;
	TextView productName, priceText, transportText, totalCountText, totalPriceText, amountText, modelText;
	Button reduceButton, deleteButton;
	LinearLayout footerLayout;
	final ShopCar_HandListViewAdapter adapter;

	HandChildViewHolder(ShopCar_HandListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
