/*
 * post starts one new thread per call running a RequestTask, which calls request and hands the
 * result to the listener through the main-looper handler. request returns the body text or null,
 * and that null is what routes to httpRequestDidFail.
 */
package cn.tormerio.base.utilities;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 后台线程POST表单，回调在主线程，回传调用时的同一个url对象（调用方用==分辨请求）
 */
public class UpdateRequester {
	/**
	 * Bound to the main looper, so callbacks reach the UI thread whichever thread created the
	 * requester.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	public UpdateRequester(Context context) {
	}

	public void post(HttpRequestListener listener, String url, Map<String, String> params) {
		new Thread(new RequestTask(this, listener, url, params)).start();
	}

	public void postzhibubao(HttpRequestListener listener, String url, Map<String, String> params) {
		post(listener, url, params);
	}

	//返回响应内容，失败时返回null
	static String request(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					// Keys and values are URL-encoded, a null value sends an empty string, and
					// pairs follow map order: {q="a b", x=null} gives q=a+b&x=.
					body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
				}
			}
			byte[] bytes = body.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Must be the UTF-8 byte count, not the char count; each Chinese character takes three
			// bytes.
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// Any status other than 200, including other 2xx codes, is reported as failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			in.close();
			// The response is decoded as UTF-8 whatever charset the server declares.
			return buf.toString("UTF-8");
		} catch (Exception e) {
			LogUtils.e("UpdateRequester", url + " " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
