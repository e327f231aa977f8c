/*
 * Listener for the shop-share adapter's message dialog; only the single-button callback acts,
 * closing that dialog, and the other callbacks are empty.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.DialogButtonListener;

final class ShopShareMessageDialogListener implements DialogButtonListener {

	final DisTriBution_ShopShareListAdapter	adapter;

	ShopShareMessageDialogListener(DisTriBution_ShopShareListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void DialogLeftBTOnClick() {
	}

	@Override
	public void DialogOneButton() {
		adapter.messageDialog.DialgCancel();
	}

	@Override
	public void DialogRigtBTOnClick() {
	}

	@Override
	public void callBack() {
	}
}
