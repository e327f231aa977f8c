/*
 * AppsRootFragment subtype that adds a sendDirect(tabId, direct) entry point.
 */
package cn.tormerio.base;

public class AppsMoreFragment extends AppsRootFragment {
	public void sendDirect(String tabId, boolean direct) {
	}
}
