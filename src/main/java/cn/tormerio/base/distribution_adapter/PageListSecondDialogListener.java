/*
 * Calls DialgCancel on the adapter's message dialog when its single button is pressed; the other
 * callbacks do nothing, and messageDialog must already be set.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.DialogButtonListener;

final class PageListSecondDialogListener implements DialogButtonListener {
	
	final DisTriBution_PageListViewAdapter	adapter;
	
	PageListSecondDialogListener(DisTriBution_PageListViewAdapter adapter) {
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
