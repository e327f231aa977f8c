/*
 * The same object runs twice. On the worker thread it performs the request, stores the result and
 * posts itself to the main-thread handler; that second run sees done and delivers success or
 * failure.
 */
package cn.tormerio.base.utilities;

import java.util.Map;

//后台线程执行一次POST，再把结果交回主线程
final class RequestTask implements Runnable {
	final UpdateRequester requester;
	final HttpRequestListener listener;
	final String url;
	final Map<String, String> params;
	String result;
	boolean done;

	RequestTask(UpdateRequester requester, HttpRequestListener listener, String url, Map<String, String> params) {
		this.requester = requester;
		this.listener = listener;
		this.url = url;
		this.params = params;
	}

	@Override
	public final void run() {
		if (!done) {
			result = UpdateRequester.request(url, params);
			done = true;
			requester.handler.post(this);
			return;
		}
		try {
			// A null result means failure; listener exceptions, including JSONException, are
			// printed and swallowed.
			if (result != null) {
				listener.httpRequestDidFinish(requester, url, result);
			} else {
				listener.httpRequestDidFail(requester, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
