/*
 * Validates the confirm-return form before asking for confirmation.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/** 确认退货：提交前检查返修理由和数量 */
final class RefundSubmitClickListener implements View.OnClickListener {
	final Mine_SureRefundFragment fragment;

	RefundSubmitClickListener(Mine_SureRefundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Checks run in order: an empty trimmed reason toasts first, then an empty count. The
		// dialog opens only when both are filled and the detail has loaded; otherwise the tap does
		// nothing.
		if (TextUtils.isEmpty(fragment.refundReasonEdit.getText().toString().trim())) {
			Toast.makeText(fragment.activity, "请输入返修理由", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(fragment.refundAmountEdit.getText().toString().trim())) {
			Toast.makeText(fragment.activity, "请输入返修数量", Toast.LENGTH_SHORT).show();
		} else if (fragment.orderDetail != null) {
			Mine_SureRefundFragment.showConfirmRefundDialog(fragment);
		}
	}
}
