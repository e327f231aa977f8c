/*
 * ItemsDialog passes the tapped row's index to Sumit and calls Close when the dialog is cancelled.
 */
package cn.tormerio.base.views;

public interface DialogItemsBtClickinterface {
	void Sumit(int position);

	void Close();
}
