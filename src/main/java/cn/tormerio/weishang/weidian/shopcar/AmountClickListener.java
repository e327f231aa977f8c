/*
 * Lets the user type a new quantity for one cart line: a click opens a numeric dialog prefilled
 * with the shown amount, and confirming parses it and passes a positive value to the shared change
 * routine. The static dialog and parser are reused by the order-confirmation listener.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

// 点击数量：输入新的数量
final class AmountClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final ShopCar_ListViewAdapter adapter;
	final ChildViewHolder holder;
	final int groupPosition, childPosition;
	/**
	 * Set on each click and read on confirm, so the most recent dialog's field is the one parsed.
	 */
	private EditText input;

	AmountClickListener(ShopCar_ListViewAdapter adapter, ChildViewHolder holder, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.holder = holder;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		input = showDialog(adapter.activity, holder.amountView.getText(), this);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// parse has already shown a toast on bad input; zero means rejected.
		int amount = parse(adapter.activity, input);
		if (amount > 0)
			IncreaseClickListener.changeAmount(adapter, groupPosition, childPosition, amount);
	}

	static EditText showDialog(Context context, CharSequence amount, DialogInterface.OnClickListener listener) {
		EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setText(amount);
		// The dialog is built on the parent activity when the context is an activity with a
		// parent, otherwise on the context itself.
		Context owner = context instanceof Activity && ((Activity) context).getParent() != null ? ((Activity) context).getParent() : context;
		new AlertDialog.Builder(owner).setTitle("修改数量").setView(input)
				.setPositiveButton("确定", listener).setNegativeButton("取消", null).show();
		return input;
	}

	static int parse(Context context, EditText input) {
		try {
			// Accepts only whole numbers above zero; "0", "-2", "", "abc" or a value too large for
			// int all reach the toast and return 0.
			int amount = Integer.parseInt(input.getText().toString().trim());
			if (amount > 0)
				return amount;
		} catch (NumberFormatException e) {
		}
		Toast.makeText(context, "请输入正确的数量", Toast.LENGTH_SHORT).show();
		return 0;
	}
}
