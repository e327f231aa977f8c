/*
 * Receives the index of a tapped item, plus a separate callBack notification.
 */
package cn.tormerio.base.views;

public interface DialogItemsListener {
	void DialogItemsnClick(int position);

	void callBack();
}
