/*
 * Click handler for the adapter's product dialog. It checks the typed quantity against the
 * selected model's stock and sets R.id.product_num_add as the adapter's pending action. It then
 * either closes the dialog and calls checkProduct, or asks the user to choose attributes first.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class AddCartClickListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 owner;
	private final Dialog dialog;

	AddCartClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, Dialog dialog) {
		owner = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		try {
			int stock = 0;
			if(owner.selectedModel!=null&&!TextUtils.isEmpty(owner.selectedModel.getStock())){
				stock = Integer.parseInt(owner.selectedModel.getStock());
			}
			owner.amount = Integer.parseInt(owner.amountView.getText().toString().trim());
			// When no model or stock string exists, stock stays 0 and this test is skipped;
			// otherwise stock 0 or below the quantity (stock 3, quantity 5) shows the shortage
			// toast and ends the click.
			if(owner.selectedModel!=null&&!TextUtils.isEmpty(owner.selectedModel.getStock())&&(stock==0||stock<owner.amount)){
				Toast.makeText(owner.activity, "库存不足！", Toast.LENGTH_SHORT).show();
				return;
			}
			} catch (NumberFormatException e) {
			// Non-numeric stock or quantity text skips the check and falls through with amount
			// unchanged.
			e.printStackTrace();
		}
		owner.pendingAction = R.id.product_num_add;
		// Proceeds when indexes were picked and a model resolved, or when the index list is empty
		// and no model exists.
		if (owner.selectedValueIndexes.size() > 0 && owner.selectedModel != null
				|| owner.selectedValueIndexes.size() == 0 && owner.selectedModel == null) {
			dialog.dismiss();
			owner.checkProduct();
		} else {
			Toast.makeText(owner.activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
		}
	}
}
