/*
 * No-argument callback that CallBackManager invokes when its key is notified.
 */
package cn.tormerio.base.utilities;

public interface CallBackListener {
	void CallBackListen();
}
