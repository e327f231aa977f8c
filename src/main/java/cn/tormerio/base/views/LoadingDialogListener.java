/*
 * LoadingDialog calls this whenever it is cancelled, for example by the back key.
 */
package cn.tormerio.base.views;

public interface LoadingDialogListener {
	void onCancelLoadingDialog();
}
