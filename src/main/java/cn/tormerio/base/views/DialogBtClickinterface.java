/*
 * MessageDialog calls Close for its right button and Sumit for any other button.
 */
package cn.tormerio.base.views;

public interface DialogBtClickinterface {
	void Sumit();

	void Close();
}
