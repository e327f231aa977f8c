/*
 * Result callback for UpdateRequester, delivered on the main thread with either the response text
 * or a failure.
 */
package cn.tormerio.base.utilities;

import org.json.JSONException;

public interface HttpRequestListener {
	void httpRequestDidFinish(UpdateRequester requester, String url, String result) throws JSONException;

	void httpRequestDidFail(UpdateRequester requester, String url);
}
