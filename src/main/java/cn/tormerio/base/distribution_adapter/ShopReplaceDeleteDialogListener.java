/*
 * Handles the buttons of the unlisted-products delete dialog. The left button closes the dialog
 * and sends the removal request, the right button only closes it, and the other two callbacks do
 * nothing.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.DialogButtonListener;

final class ShopReplaceDeleteDialogListener implements DialogButtonListener {

	final DisTriBution_ShopReplaceUnLineAdapter	adapter;

	ShopReplaceDeleteDialogListener(DisTriBution_ShopReplaceUnLineAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void DialogLeftBTOnClick() {
		adapter.deleteDialog.DialgCancel();
		DisTriBution_ShopReplaceUnLineAdapter.requestRemoveProduct(adapter);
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
