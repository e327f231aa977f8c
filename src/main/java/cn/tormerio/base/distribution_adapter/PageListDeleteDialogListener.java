/*
 * Delete confirmation for DisTriBution_PageListViewAdapter: the left button calls DialgCancel on
 * the delete dialog and then deleteProduct; the right button only calls DialgCancel; the other
 * callbacks do nothing.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.views.DialogButtonListener;

final class PageListDeleteDialogListener implements DialogButtonListener {
	
	final DisTriBution_PageListViewAdapter	adapter;
	
	PageListDeleteDialogListener(DisTriBution_PageListViewAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void DialogLeftBTOnClick() {
		adapter.deleteDialog.DialgCancel();
		DisTriBution_PageListViewAdapter.deleteProduct(adapter);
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
