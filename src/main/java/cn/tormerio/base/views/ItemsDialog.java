/*
 * Bottom-anchored, untitled dialog that lists strings as tappable, centred rows in a vertical
 * layout. showItems rebuilds every row from items and length. It runs from the constructor and
 * after each setter, so changes show at once even while the dialog is open. Each row's
 * ItemsDialogClickListener reads the package-visible listener field at click time. Because of
 * that, a listener set after the rows are built still receives clicks.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.MemberUtils;
import cn.tormerio.base.utilities.ViewUtils;

/**
 * 选项对话框（支付方式），点第i项回调Sumit(i)，取消回调Close()
 */
public class ItemsDialog extends Dialog implements DialogInterface.OnCancelListener {
	private final LinearLayout layout;
	private String[] items = { "支付宝", "微信" };
	/**
	 * Upper bound on rows shown. setItems resets it to the new array's length.
	 */
	private int length = items.length;
	DialogItemsBtClickinterface listener;

	public ItemsDialog(Context context) {
		super(ViewUtils.getDialogContext(context));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);
		MemberUtils.setDialogAtBottom(this);
		setOnCancelListener(this);
		showItems();
	}

	public void setItems(String[] items) {
		this.items = items;
		length = items.length;
		showItems();
	}

	//只显示前n项
	public void setDialogLength(int n) {
		// No range check here: showItems shows min(n, items.length) rows, so n=5 with 2 items
		// shows 2, and n<=0 shows none.
		length = n;
		showItems();
	}

	public void setDialogItemsBtClickinterfaceListen(DialogItemsBtClickinterface listener) {
		this.listener = listener;
	}

	private void showItems() {
		// Clearing first keeps repeated calls from stacking duplicate rows.
		layout.removeAllViews();
		int padding = ViewUtils.dip2px(getContext(), 14);
		for (int i = 0; i < Math.min(length, items.length); i++) {
			TextView item = new TextView(getContext());
			item.setText(items[i]);
			item.setTextSize(17);
			item.setGravity(Gravity.CENTER);
			item.setPadding(padding, padding, padding, padding);
			// Each row gets its own listener carrying index i, so the callback receives the
			// position in items.
			item.setOnClickListener(new ItemsDialogClickListener(this, i));
			layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (listener != null) {
			listener.Close();
		}
	}
}
