/*
 * Holds the image, text, button and divider widgets of one cart line row, plus the cart adapter
 * that owns it.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ChildViewHolder {
	ImageView productImage, deleteIcon, invalidIcon;
	TextView nameView, priceView, totalCountView, totalPriceView, amountView, modelNameView;
	Button decreaseButton, increaseButton;
	LinearLayout dividerLayout;
	final ShopCar_ListViewAdapter adapter;

	ChildViewHolder(ShopCar_ListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
