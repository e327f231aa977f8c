/*
 * 替身：EPlus 商城后台（the EPlus shop backend the app posts to, which can't be had).
 * A small JDK HTTP server with an in-memory store (Store), seeded once at start.
 * The app posts form-encoded UTF-8 to <server>/EPlus/<action>.action with a "jsoncallback" param and gets <jsoncallback>(<json>).
 * It also serves /img/<name>.png (a tiny PNG for every seeded image) and /EPlusMobileAlipay/PayNotification (marks an order paid).
 * Start: ShopServer.start(port) in tests (0 = a free port), or `java ... cn.tormerio.stub.server.ShopServer [port]` (default 8080).
 */
package cn.tormerio.stub.server;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ShopServer implements HttpHandler {

	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4EaWDFTEMLQkA79VbgZ4cvtgAAAAASUVORK5CYII=");

	private final HttpServer http;
	private final Store store;

	private ShopServer(HttpServer http) {
		this.http = http;
		this.store = new Store(getAddress());
	}

	/** Starts the server on 127.0.0.1:port (0 = a free port), seeded with the catalogue. */
	public static ShopServer start(int port) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			ShopServer server = new ShopServer(http);
			http.createContext("/", server);
			http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("EPlus stub server: " + server.getAddress());
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:<port>", the value of the app's server setting. */
	public String getAddress() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS captcha issued for the phone (no SMS goes out), or null. */
	public String lastCaptcha(String phone) {
		synchronized (store) {
			return store.lastCaptcha.get(phone);
		}
	}

	/** Marks the order paid as the Alipay notification would; false if it is not waiting for pay. */
	public boolean payOrder(String orderNO) {
		synchronized (store) {
			return store.pay(orderNO);
		}
	}

	/** Adds a step to the order's flow as the back office would (remark null: a step without remark); false if there is no such order. */
	public boolean addFlow(String orderNO, String remark) {
		synchronized (store) {
			return store.addFlow(orderNO, remark);
		}
	}

	/** True if the id and password are a member's push account (for the push server replacement). */
	public boolean pushAccount(String id, String password) {
		synchronized (store) {
			return store.pushAccount(id, password);
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> params = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), params);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		byte[] body;
		String type = "text/javascript;charset=UTF-8";
		int code = 200;
		if (path.startsWith("/img/")) {
			body = PNG;
			type = "image/png";
		} else if (path.endsWith("/PayNotification")) {
			// out_trade_no = <orderNO>[,<orderNO>…]_<appId>_1
			boolean ok = String.valueOf(params.get("trade_status")).startsWith("TRADE_") && params.containsKey("out_trade_no");
			for (String orderNO : ok ? params.get("out_trade_no").split("_")[0].split(",") : new String[0]) {
				ok &= payOrder(orderNO);
			}
			body = (ok ? "success" : "fail").getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/EPlus/") && path.endsWith(".action")) {
			String json, callback = params.get("jsoncallback");
			synchronized (store) {
				Object result = store.call(path.substring(7, path.length() - 7), params);
				json = result == Store.UNKNOWN ? null : JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect);
			}
			code = json == null ? 404 : 200;
			body = (json == null ? "unknown action" : callback == null ? json : callback + "(" + json + ")").getBytes(StandardCharsets.UTF_8);
		} else {
			body = "not found".getBytes(StandardCharsets.UTF_8);
			code = 404;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}
}
