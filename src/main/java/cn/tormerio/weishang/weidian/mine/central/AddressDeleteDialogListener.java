package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.views.CustomDialog;
import cn.tormerio.base.views.CustomDialogListener;

final class AddressDeleteDialogListener implements CustomDialogListener
	{				
	final Mine_GetAddressFragment fragment;
	AddressDeleteDialogListener(Mine_GetAddressFragment fragment,CustomDialog dialog, int position) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.position = position;			
	}
	private final CustomDialog dialog;
	private final int position;
	@Override
	public final void DialogRigtBTOnClick() {
       dialog.DialgCancel();
	}
	@Override
	public final void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		Mine_GetAddressFragment.deleteAddress(fragment, position);
	}
	@Override
	public final void DialogOneButton() {
	}
	@Override
	public final void callBack() {
	}
}
