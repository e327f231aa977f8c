/*
 * Removal confirmation for DisTriBution_ShopReplaceOnLineAdapter: the left button calls
 * DialgCancel and then removeProduct with the adapter's productId, set earlier by
 * ReplaceOnLineSelectClickListener; the right button only calls DialgCancel.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.DialogButtonListener;

final class ReplaceOnLineConfirmDialogListener implements DialogButtonListener{
	
	final DisTriBution_ShopReplaceOnLineAdapter	adapter;
	
	ReplaceOnLineConfirmDialogListener(DisTriBution_ShopReplaceOnLineAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void DialogLeftBTOnClick() {
		adapter.deleteDialog.DialgCancel();
		DisTriBution_ShopReplaceOnLineAdapter.removeProduct(adapter, adapter.productId);
	}

	@Override
	public void DialogOneButton() {
	}

	@Override
	public void DialogRigtBTOnClick() {
		adapter.deleteDialog.DialgCancel();
	}

	@Override
	public void callBack() {
	}
}
