/*
 * The left button calls DialgCancel on the adapter's remove confirmation dialog and then
 * requestDeleteShare; the right button only calls DialgCancel, and the other two callbacks do
 * nothing.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.DialogButtonListener;

final class ShopShareRemoveDialogListener implements DialogButtonListener{
	
	final DisTriBution_ShopShareListAdapter	adapter;
	
	ShopShareRemoveDialogListener(DisTriBution_ShopShareListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void DialogLeftBTOnClick() {
		adapter.removeConfirmDialog.DialgCancel();
		DisTriBution_ShopShareListAdapter.requestDeleteShare(adapter);
	}

	@Override
	public void DialogOneButton() {
	}

	@Override
	public void DialogRigtBTOnClick() {
		adapter.removeConfirmDialog.DialgCancel();
	}

	@Override
	public void callBack() {
	}
}
