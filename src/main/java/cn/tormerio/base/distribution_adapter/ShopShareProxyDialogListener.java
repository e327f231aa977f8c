/*
 * The left button calls DialgCancel on the adapter's proxy confirmation dialog and then
 * requestRemoveProxy; the right button only calls DialgCancel, and the other two callbacks do
 * nothing.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.DialogButtonListener;

final class ShopShareProxyDialogListener implements DialogButtonListener{
	
	final DisTriBution_ShopShareListAdapter	adapter;
	
	ShopShareProxyDialogListener(DisTriBution_ShopShareListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void DialogLeftBTOnClick() {
		adapter.proxyConfirmDialog.DialgCancel();
		DisTriBution_ShopShareListAdapter.requestRemoveProxy(adapter);
	}

	@Override
	public void DialogOneButton() {
	}

	@Override
	public void DialogRigtBTOnClick() {
		adapter.proxyConfirmDialog.DialgCancel();
	}

	@Override
	public void callBack() {
	}
}
