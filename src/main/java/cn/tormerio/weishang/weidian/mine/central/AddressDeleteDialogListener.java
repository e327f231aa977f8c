/*
 * Button handler for the delete-confirmation dialog raised for one address row. The right button
 * only closes the dialog. The left button closes it and then asks the fragment to delete the
 * address at the stored position. The single-button and callBack hooks do nothing.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.views.MessageDialog;
import cn.tormerio.base.views.DialogButtonListener;

final class AddressDeleteDialogListener implements DialogButtonListener
	{				
	final Mine_GetAddressFragment fragment;
	AddressDeleteDialogListener(Mine_GetAddressFragment fragment,MessageDialog dialog, int position) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.position = position;			
	}
	private final MessageDialog dialog;
	private final int position;
	@Override
	public final void DialogRigtBTOnClick() {
       dialog.DialgCancel();
	}
	@Override
	public final void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		fragment.deleteAddress(position);
	}
	@Override
	public final void DialogOneButton() {
	}
	@Override
	public final void callBack() {
	}
}
