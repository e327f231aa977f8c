/*
 * Order-confirmation counterpart of the cart amount dialog: it reuses AmountClickListener's dialog
 * and parser, and a positive result goes to ReduceClickListener.changeAmount, which runs the order
 * adapter's check request.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

// 确认订单：点击数量，输入新的数量
final class HandAmountClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;
	final HandChildViewHolder holder;
	final int groupPosition, childPosition;
	/**
	 * Replaced on every click; confirming reads the field of the latest dialog.
	 */
	private EditText input;

	HandAmountClickListener(ShopCar_HandListViewAdapter adapter, HandChildViewHolder holder, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.holder = holder;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		input = AmountClickListener.showDialog(adapter.context, holder.amountText.getText(), this);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int amount = AmountClickListener.parse(adapter.context, input);
		if (amount > 0)
			ReduceClickListener.changeAmount(adapter, groupPosition, childPosition, amount);
	}
}
