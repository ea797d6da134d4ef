// Backend replacement: a com.sun.net.httpserver server on 127.0.0.1 that answers every host and path by the form field "method", from an in-memory Store.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.json.JSONObject;

public class Backend {

	/** ErrorCode values. OK, NOT_LOGGED_IN (40015) and the token codes are what the clients switch on; the others only carry ErrorMsg. */
	public static final int OK = 40000;
	public static final int BAD_PARAM = 40001;
	public static final int NO_USER = 40002;
	public static final int BAD_PSW = 40003;
	public static final int BAD_SMS = 40004;
	public static final int USER_EXISTS = 40005;
	public static final int BAD_WX_CODE = 40006;
	public static final int WX_NOT_BOUND = 40007;
	public static final int NOT_LOGGED_IN = 40015;
	public static final int UNKNOWN_METHOD = 40099;
	public static final int SERVER_ERROR = 40500;

	/** One `method`: returns the whole reply envelope (see ok) or throws Fail. */
	public interface Handler {
		JSONObject handle(Params p) throws Exception;
	}

	/** An application error: becomes {"ErrorCode":code,"ErrorMsg":msg,"Obj":{}}. */
	public static class Fail extends Exception {
		public final int code;

		public Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** Request parameters (query and form body), looked up case-insensitively. */
	public static class Params {
		public final Store store;
		public final String path;
		/** The Host header the client sent ("" if none). */
		public String host = "";
		/** The raw body and its Content-Type (for multipart file uploads). */
		public byte[] body;
		public String type;
		final Map<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

		Params(Store store, String path) {
			this.store = store;
			this.path = path;
		}

		/** The value, or "" when absent. */
		public String get(String name) {
			String v = values.get(name);
			return v == null ? "" : v.trim();
		}

		/** The value, or Fail(BAD_PARAM, msg) when absent or empty. */
		public String need(String name, String msg) throws Fail {
			String v = get(name);
			if (v.length() == 0)
				throw new Fail(BAD_PARAM, msg);
			return v;
		}

		/** Checks the session: a token this server issued. */
		public void session() throws Fail {
			if (!store.isToken(get("token")))
				throw new Fail(NOT_LOGGED_IN, "登录已过期，请重新登录");
		}

		/** The logged-in student (`userid`), after the session check. */
		public Store.User user() throws Fail {
			session();
			Store.User u = store.userById(get("userid"));
			if (u == null)
				throw new Fail(NOT_LOGGED_IN, "请先登录");
			return u;
		}

		/** The logged-in company (`companyid`), after the session check. */
		public Store.Company company() throws Fail {
			session();
			Store.Company c = store.companyById(get("companyid"));
			if (c == null)
				throw new Fail(NOT_LOGGED_IN, "请先登录");
			return c;
		}
	}

	public final Store store;
	/** The dispatch table: method name → handler. */
	final Map<String, Handler> methods = new HashMap<String, Handler>();
	private final HttpServer server;

	private Backend(Store store, int port) throws IOException {
		this.store = store;
		Accounts.install(methods, store);
		Info.install(methods, store);
		Jobs.install(methods, store);
		Lazycats.install(methods, store);
		Messages.install(methods, store);
		Points.install(methods, store);
		Auth.install(methods, store);
		Companies.install(methods, store);
		StudentJobs.install(methods, store);
		Profiles.install(methods, store);
		Promotions.install(methods, store);
		Details.install(methods, store);
		Orders.install(methods, store);
		CompanyJobs.install(methods, store); // after Jobs: getjoblist with a companyid is the employer's
		CompanyOrders.install(methods, store);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
	}

	public static Backend start(int port) {
		try {
			Backend b = new Backend(new Store(), port);
			b.server.start();
			return b;
		} catch (IOException e) {
			throw new IllegalStateException("backend: cannot listen on 127.0.0.1:" + port, e);
		}
	}

	private static Backend shared;

	/** The one server on port 80 that tests and the start share. */
	public static synchronized Backend shared() {
		if (shared == null)
			shared = start(80);
		return shared;
	}

	public void stop() {
		server.stop(0);
	}

	/** Envelope of a success. */
	public static JSONObject ok(String msg, Object obj) throws Exception {
		return envelope(OK, msg, obj);
	}

	static JSONObject envelope(int code, String msg, Object obj) throws Exception {
		JSONObject o = new JSONObject();
		o.put("ErrorCode", code);
		o.put("ErrorMsg", msg == null ? "" : msg);
		o.put("Obj", obj == null ? new JSONObject() : obj);
		return o;
	}

	/** A JSON object from key, value pairs. */
	public static JSONObject obj(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return o;
	}

	private void serve(HttpExchange ex) throws IOException {
		String reply;
		byte[] file = null;
		String kind = "application/octet-stream";
		try {
			Params p = new Params(store, ex.getRequestURI().getPath());
			parse(ex.getRequestURI().getRawQuery(), p.values);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = readAll(ex.getRequestBody());
			if (body.length > 0 && (type == null || !type.startsWith("multipart/")))
				parse(new String(body, StandardCharsets.UTF_8), p.values);
			else if (body.length > 0 && p.get("method").length() == 0)
				p.values.put("method", "upload"); // a multipart file upload names no method
			p.body = body;
			p.type = type;
			p.host = Objects.toString(ex.getRequestHeaders().getFirst("Host"), "");
			// an uploaded file is served back at its path, as are the web pages the clients open
			file = p.get("method").length() == 0 ? store.file(p.path) : null;
			if (file == null && p.get("method").length() == 0)
				file = Info.page(store, p);
			kind = p.path.endsWith(".html") ? "text/html; charset=utf-8" : p.path.endsWith(".jpg") ? "image/jpeg" : kind;
			reply = file != null ? "" : dispatch(p).toString();
		} catch (Exception e) {
			e.printStackTrace();
			reply = "{\"ErrorCode\":" + SERVER_ERROR + ",\"ErrorMsg\":\"服务器错误\",\"Obj\":{}}";
		}
		byte[] out = file != null ? file : reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", file != null ? kind : "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private JSONObject dispatch(Params p) throws Exception {
		String method = p.get("method");
		Handler h = methods.get(method);
		if (h == null) {
			System.err.println("backend: unknown method '" + method + "' on " + p.path);
			return envelope(UNKNOWN_METHOD, "未知的接口: " + method, null);
		}
		try {
			return h.handle(p);
		} catch (Fail f) {
			return envelope(f.code, f.getMessage(), null);
		}
	}

	private static void parse(String s, Map<String, String> into) {
		if (s == null || s.length() == 0)
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			if (k.length() > 0)
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toByteArray();
	}

	/** Standalone: listens on -Dbackend.port (default 80) and prints each SMS code it generates. */
	public static void main(String[] args) {
		int port = Integer.parseInt(System.getProperty("backend.port", "80"));
		Backend b = start(port);
		b.store.onSms = (phone, code) -> System.out.println("backend: SMS code for " + phone + ": " + code);
		System.out.println("backend: listening on 127.0.0.1:" + port);
	}
}
