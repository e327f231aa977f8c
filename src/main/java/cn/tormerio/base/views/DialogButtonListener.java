/*
 * MessageDialog calls one of the first three methods for the button clicked, and callBack when the
 * dialog is cancelled.
 */
package cn.tormerio.base.views;

public interface DialogButtonListener {
	void DialogLeftBTOnClick();

	void DialogRigtBTOnClick();

	void DialogOneButton();

	void callBack();
}
