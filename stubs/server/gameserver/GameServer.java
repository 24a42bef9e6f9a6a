/*
 * Stand-in for the game's server (the http://api.gamesdk.example/index.php?r=... routes), for the
 * tests and the example: not the real server. It runs in-process on 127.0.0.1, keeps its state in
 * memory and answers JSON computed from what it is sent. start() points the JVM's HTTP proxy at it,
 * so the library's fixed addresses reach it unchanged.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GameServer {

	private final Map<String, Integer> accounts = new HashMap<String, Integer>();
	private final Map<String, Integer> gameUsers = new HashMap<String, Integer>();
	private final Set<String> tokens = new HashSet<String>();
	private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
	private HttpServer server;

	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws java.io.IOException {
		byte[] body;
		try {
			body = answer(query(exchange.getRequestURI().getRawQuery())).toString().getBytes("UTF-8");
		} catch (Exception e) {
			body = ("{\"code\":\"0\",\"message\":\"" + e + "\"}").getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	private JSONObject answer(Map<String, String> q) throws Exception {
		String route = String.valueOf(q.get("r"));
		String token = q.get("access_token");
		Map<String, String> order = orders.get(q.get("order_no"));
		Object result = null;
		if (route.equals("user/getuserforandroid") && q.get("sid") != null && !q.get("sid").isEmpty()) {
			if (!accounts.containsKey(q.get("sid"))) accounts.put(q.get("sid"), 1000 + accounts.size());
			result = new JSONObject().put("accountid", accounts.get(q.get("sid")));
		} else if (route.equals("auth/Authorize") && q.get("username") != null && q.get("username").startsWith("uc")
				&& ("vendor" + q.get("username").substring(2) + "ucgame").equals(q.get("password"))) {
			boolean isNew = !gameUsers.containsKey(q.get("username"));
			if (isNew) gameUsers.put(q.get("username"), 50000 + gameUsers.size());
			String newToken = UUID.randomUUID().toString();
			tokens.add(newToken);
			result = new JSONObject().put("access_token", newToken).put("gameuserid", gameUsers.get(q.get("username")))
					.put("is_new", isNew ? "1" : "0");
		} else if (route.equals("order/create") && tokens.contains(token)) {
			String orderNo = "JD" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
			q.put("order_no", orderNo);
			orders.put(orderNo, q);
			result = new JSONObject().put("order_no", orderNo);
		} else if (route.equals("order/payLinkforUc") && order != null && tokens.contains(token)) {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((order.get("order_no") + order.get("amount")
					+ q.get("ACCOUNT_ID") + order.get("notifyurl")).getBytes("UTF-8"));
			result = String.format("%032x", new BigInteger(1, md5));
		} else if (route.equals("order/check") && order != null && tokens.contains(token)) {
			result = new JSONObject().put("order_no", order.get("order_no")).put("amount", order.get("amount"));
		} else if (route.equals("pay/upGradeGameUserRoles") && tokens.contains(token)) {
			result = new JSONObject(q);
		}
		if (result == null) {
			return new JSONObject().put("code", "0").put("message", "refused: " + route);
		}
		return new JSONObject().put("code", "1").put("result", result);
	}
}
