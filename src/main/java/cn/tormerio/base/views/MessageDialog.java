/*
 * Untitled prompt with a message above a row of equal-width buttons. Type 2 shows left and right
 * buttons, and any other type value shows the single button. All three buttons are built in every
 * case, so every text setter always has a button to change. Each button forwards its clicks
 * through MessageDialogClickListener to whichever of the two listener kinds is set. Cancelling
 * reaches only the DialogButtonListener's callBack.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.utilities.ViewUtils;

/**
 * 提示框：type 1 一个按钮，type 2 左右两个按钮；按钮不自动关闭，由监听自己关闭
 */
public class MessageDialog extends Dialog implements DialogInterface.OnCancelListener {
	private final TextView messageText;
	private final Button leftButton, rightButton, oneButton;
	DialogButtonListener buttonListener;
	DialogBtClickinterface clickListener;

	public MessageDialog(Context context, int type) {
		super(ViewUtils.getDialogContext(context));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context c = getContext();
		int padding = ViewUtils.dip2px(c, 16);
		LinearLayout layout = new LinearLayout(c);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		messageText = new TextView(c);
		messageText.setTextSize(16);
		messageText.setPadding(0, 0, 0, padding);
		layout.addView(messageText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout buttons = new LinearLayout(c);
		// The codes 0, 1 and 2 tell the shared click listener which button fired.
		leftButton = newButton(c, buttons, "确定", 0, type == 2);
		rightButton = newButton(c, buttons, "取消", 1, type == 2);
		oneButton = newButton(c, buttons, "确定", 2, type != 2);
		layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		setOnCancelListener(this);
	}

	/**
	 * Hidden buttons are still created and wired, but they are never added to the row, so they
	 * cannot be clicked.
	 */
	private Button newButton(Context c, LinearLayout buttons, String text, int which, boolean shown) {
		Button button = new Button(c);
		button.setText(text);
		button.setOnClickListener(new MessageDialogClickListener(this, which));
		if (shown) {
			// Zero width with weight 1 splits the row evenly: two shown buttons take half each,
			// and one takes the whole row.
			buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		return button;
	}

	public void setDialogMessage(String msg) {
		messageText.setText(msg);
	}

	public void setDialogMessageCenter() {
		messageText.setGravity(Gravity.CENTER);
	}

	public void setDialogLeftButText(String s) {
		leftButton.setText(s);
	}

	public void setDialogRightButText(String s) {
		rightButton.setText(s);
	}

	public void setDialogRightButText(int resId) {
		rightButton.setText(resId);
	}

	public void setDialogSumitButText(int resId) {
		oneButton.setText(resId);
	}

	public void setDialogBtClickinterfaceListen(DialogButtonListener listener) {
		buttonListener = listener;
	}

	public void setDialogBtClickinterfaceListen(DialogBtClickinterface listener) {
		clickListener = listener;
	}

	/**
	 * cancel, unlike dismiss, fires onCancel, so the DialogButtonListener also gets callBack.
	 */
	public void DialgCancel() {
		cancel();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (buttonListener != null) {
			buttonListener.callBack();
		}
	}
}
