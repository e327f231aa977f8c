/*
 * Click handler that dismisses the dialog it was given when the view it is attached to is clicked.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 关闭页面上的对话框（我的佣金的说明框，提现页选择银行卡的确定和取消）
 */
final class DetailDialogCloseListener implements View.OnClickListener {
	final Fragment host;
	private final Dialog dialog;

	DetailDialogCloseListener(Fragment host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
