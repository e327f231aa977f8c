/*
 * Themed progress dialog showing a spinner above a white message on a dark translucent panel. The
 * back key can cancel it, but a touch outside cannot. Any cancel, including a cancel() call,
 * reaches onCancel, which skips a null listener.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.tormerio.base.utilities.ViewUtils;

/**
 * 加载中对话框：返回键取消时通知listener
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener {
	private final LoadingDialogListener listener;
	private final TextView messageText;

	public LoadingDialog(Context context, int theme, LoadingDialogListener listener) {
		super(ViewUtils.getDialogContext(context), theme);
		this.listener = listener;
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = ViewUtils.dip2px(getContext(), 16);
		layout.setPadding(padding, padding, padding, padding);
		// ARGB colour: black at alpha 0xcc, which is 204 of 255, about 80% opaque.
		layout.setBackgroundColor(0xcc000000);
		layout.addView(new ProgressBar(getContext()));
		messageText = new TextView(getContext());
		messageText.setTextColor(Color.WHITE);
		layout.addView(messageText);
		setContentView(layout);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(this);
	}

	@Override
	public void show() {
		// The no-argument show always applies the default loading text, replacing any message set
		// earlier.
		show("加载中...");
	}

	public void show(String message) {
		// The text is set before super.show, so the first frame already has the new message.
		messageText.setText(message);
		super.show();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (listener != null) {
			listener.onCancelLoadingDialog();
		}
	}
}
