/*
 * 替身：推送服务器（the back office's XMPP push server, a host that is not rebuilt).
 * Plain TCP XMPP on 127.0.0.1, no TLS: the stream, SASL PLAIN, resource bind, session, an empty roster and an empty
 * answer to other IQs.
 * Its accounts are the members' push accounts as the login page sends them (xmppID/xmppPasswd), asked of the shop
 * server replacement. send(..) is the back office's side: a message stanza with Jive properties and a body to a member.
 * Start: PushServer.start(0, domain, shop) (0 = a free port); the README's start command starts it beside the shop server.
 */
package cn.tormerio.stub.push;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.tormerio.stub.server.ShopServer;

public class PushServer {

	private static final Pattern ID = Pattern.compile("\\sid=['\"]([^'\"]*)['\"]");
	private static final Pattern TYPE = Pattern.compile("\\stype=['\"]([^'\"]*)['\"]");
	private static final Pattern RESOURCE = Pattern.compile("<resource>([^<]*)</resource>");
	private static final Pattern AUTH = Pattern.compile("<auth[^>]*>([^<]*)</auth>");

	private final ServerSocket socket;
	private final String domain;
	private final ShopServer shop;
	/** the logged-in members (user name → connection) */
	private final Map<String, OutputStream> online = new ConcurrentHashMap<String, OutputStream>();
	private final AtomicInteger ids = new AtomicInteger();

	private PushServer(ServerSocket socket, String domain, ShopServer shop) {
		this.socket = socket;
		this.domain = domain;
		this.shop = shop;
	}

	/** Starts the server on 127.0.0.1:port (0 = a free port) for the XMPP domain. */
	public static PushServer start(int port, String domain, ShopServer shop) {
		try {
			final PushServer server = new PushServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), domain, shop);
			Thread accept = new Thread("push-server") {
				@Override
				public void run() {
					while (!server.socket.isClosed()) {
						try {
							final Socket client = server.socket.accept();
							new Thread("push-client") {
								@Override
								public void run() {
									server.serve(client);
								}
							}.start();
						} catch (IOException closed) {
							return;
						}
					}
				}
			};
			accept.setDaemon(true);
			accept.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void stop() {
		try {
			socket.close();
			for (OutputStream out : online.values()) {
				out.close();
			}
		} catch (IOException e) {
			// already closed
		}
	}

	/**
	 * Sends a message stanza with the Jive properties and the body to the member's push account; false if the member is
	 * not logged in.
	 */
	public boolean send(String user, Map<String, String> properties, String body) {
		OutputStream out = online.get(user);
		if (out == null) {
			return false;
		}
		StringBuilder xml = new StringBuilder("<message id='push").append(ids.incrementAndGet()).append("' to='").append(user)
				.append('@').append(domain).append("' from='").append(domain).append("'><body>").append(escape(body))
				.append("</body><properties xmlns='http://www.jivesoftware.com/xmlns/xmpp/properties'>");
		for (Map.Entry<String, String> p : properties.entrySet()) {
			xml.append("<property><name>").append(escape(p.getKey())).append("</name><value type='string'>")
					.append(escape(p.getValue())).append("</value></property>");
		}
		return write(out, xml.append("</properties></message>").toString());
	}

	/** One client connection: reads its top-level elements and answers them. */
	private void serve(Socket client) {
		String user = null;
		boolean authenticated = false;
		OutputStream out = null;
		try {
			Reader in = new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8);
			out = client.getOutputStream();
			StringBuilder element = new StringBuilder();
			int depth = 0;
			for (int c; (c = in.read()) != -1;) {
				if (c != '<') {
					if (depth > 0) {
						element.append((char) c);
					}
					continue;
				}
				StringBuilder tag = new StringBuilder("<");
				while ((c = in.read()) != -1 && c != '>') {
					tag.append((char) c);
				}
				String t = tag.append('>').toString();
				if (t.startsWith("<?")) {
					continue;
				} else if (t.startsWith("<stream:stream")) {
					write(out, "<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' id='s"
							+ ids.incrementAndGet() + "' from='" + domain + "' version='1.0'><stream:features>"
							+ (authenticated ? "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>"
									: "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>")
							+ "</stream:features>");
					continue;
				} else if (t.startsWith("</stream:stream")) {
					break;
				}
				element.append(t);
				depth += t.startsWith("</") ? -1 : t.endsWith("/>") ? 0 : 1;
				if (depth > 0) {
					continue;
				}
				String e = element.toString();
				element.setLength(0);
				// Only auth and iq elements get an answer; presence and message stanzas from the
				// client are dropped, where an XMPP server would route them.
				Matcher m = AUTH.matcher(e);
				if (m.find()) {
					// PLAIN: [authzid] \0 user \0 password
					String[] plain = new String(Base64.getDecoder().decode(m.group(1).trim()), StandardCharsets.UTF_8).split("\0");
					authenticated = plain.length == 3 && shop.pushAccount(plain[1], plain[2]);
					user = authenticated ? plain[1] : null;
					write(out, authenticated ? "<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>"
							: "<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
				} else if (e.startsWith("<iq") && authenticated && attribute(TYPE, e).matches("get|set")) {
					String id = attribute(ID, e);
					if (e.contains("urn:ietf:params:xml:ns:xmpp-bind")) {
						Matcher r = RESOURCE.matcher(e);
						write(out, "<iq type='result' id='" + id + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + user + "@" + domain
								+ "/" + (r.find() ? r.group(1) : "push") + "</jid></bind></iq>");
						online.put(user, out);
					} else if (e.contains("jabber:iq:roster")) {
						write(out, "<iq type='result' id='" + id + "'><query xmlns='jabber:iq:roster'/></iq>");
					} else {
						// An XMPP server answers a get or set it does not support with a
						// service-unavailable error; here every other one gets an empty result.
						write(out, "<iq type='result' id='" + id + "'/>");
					}
				}
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			if (user != null) {
				online.remove(user, out);
			}
			try {
				client.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private static String attribute(Pattern p, String element) {
		Matcher m = p.matcher(element.substring(0, element.indexOf('>')));
		return m.find() ? m.group(1) : "";
	}

	private static boolean write(OutputStream out, String xml) {
		try {
			synchronized (out) {
				out.write(xml.getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static String escape(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
	}
}
