/*
 * Request listener for the home fragment whose finish and fail callbacks are both empty, so
 * responses and failures routed here change no state.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.UpdateRequester;

final class HomeHttpCallback implements HttpRequestListener {
	final Home_PageFragment_2 owner;

	HomeHttpCallback(Home_PageFragment_2 fragment) {
		owner = fragment;
	}

	@Override
	public final void httpRequestDidFail(UpdateRequester ur, String url) {
	}

	@Override
	public final void httpRequestDidFinish(UpdateRequester ur, String url, String jsonbody) {
	}
}
