/*
 * Handles the buttons of the confirm-return dialog for Mine_SureRefundFragment. The left button
 * closes the dialog and posts the return request, built from the fragment's loaded order detail
 * and its reason and amount boxes, with the fragment as HTTP listener. The right button only
 * closes the dialog, and the other two hooks do nothing.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.DialogButtonListener;
import cn.tormerio.base.views.MessageDialog;

import java.util.HashMap;
import java.util.Map;

/** 确认退货对话框：确定后提交退货 */
final class RefundConfirmDialogListener implements DialogButtonListener {
	final Mine_SureRefundFragment fragment;
	private final MessageDialog dialog;

	RefundConfirmDialogListener(Mine_SureRefundFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		fragment.refundUrl = fragment.serverBaseUrl + "/appOrder_sureRefund.action";
		Map<String, String> parms = new HashMap<String, String>();
		// Reads orderDetail, so the detail must already be loaded when this button is pressed.
		parms.put("id", fragment.orderDetail.getId());
		parms.put("reason", fragment.refundReasonEdit.getText().toString().trim());
		parms.put("amount", fragment.refundAmountEdit.getText().toString().trim());
		parms.put("jsoncallback", "appjsoncallback");
		fragment.loadingDialog.show("提交中");
		fragment.httpHelper.post(fragment, fragment.refundUrl, parms);
	}

	@Override
	public final void DialogRigtBTOnClick() {
		dialog.DialgCancel();
	}

	@Override
	public final void DialogOneButton() {
	}

	@Override
	public final void callBack() {
	}
}
