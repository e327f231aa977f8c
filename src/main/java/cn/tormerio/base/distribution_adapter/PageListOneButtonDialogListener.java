/*
 * Calls DialgCancel on the adapter's proxy dialog when its single button is pressed; the other
 * callbacks do nothing, and proxyDialog must already be set.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.DialogButtonListener;

final class PageListOneButtonDialogListener implements DialogButtonListener {
	
	final DisTriBution_PageListViewAdapter	adapter;
	
	PageListOneButtonDialogListener(DisTriBution_PageListViewAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void DialogLeftBTOnClick() {

	}

	@Override
	public void DialogOneButton() {
		adapter.proxyDialog.DialgCancel();
	}

	@Override
	public void DialogRigtBTOnClick() {

	}

	@Override
	public void callBack() {

	}
}
