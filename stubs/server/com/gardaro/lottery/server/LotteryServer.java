package com.gardaro.lottery.server;

import com.gardaro.android.common.security.SecurityUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in lottery server: an HTTP server on 127.0.0.1 that answers the app's POST /lottery with
 * its envelope (3DES text of {"body","head"}, MD5-signed for the protocol's codes), from its own
 * {@link ServerState}, and serves the files of {@link Pages}. Method handlers come from
 * {@link MethodArea#all()}.
 */
public final class LotteryServer {

	/** Codes whose request carries a signature, checked here over the body text as received. */
	private static final Set<String> SIGNED_REQUESTS = Set.of("W10027", "W10025", "W10020", "W10008", "W10026",
			"W10006", "W10009", "W10002", "W10015", "W10004", "W10003", "W10014", "W10051", "W10080", "W10081",
			"W10070", "W10071", "W10029", "W10034", "W10035");
	/** Codes whose reply the app checks, so the server signs it. */
	private static final Set<String> SIGNED_REPLIES = Set.of("W10027", "W10025", "W10020", "W10008", "W10026",
			"W10006", "W10009", "W10015", "W10002", "W10004", "W10003", "W10014", "W10051", "W10080", "W10081",
			"W10070", "W10071");

	private final HttpServer http;
	private final ExecutorService executor;
	private final ServerState state;
	private final String baseUrl;
	private final Map<String, MethodHandler> handlers = new HashMap<String, MethodHandler>();

	private LotteryServer(int port, ServerState state) throws IOException {
		this.state = state;
		for (MethodArea area : MethodArea.all()) {
			area.register(handlers);
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		executor = Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "lottery-server");
			thread.setDaemon(true);
			return thread;
		});
		http.setExecutor(executor);
		http.createContext("/lottery", this::lottery);
		http.createContext("/", new Pages(state));
		http.start();
	}

	/** Starts a server with a fresh state on the port (0: any free port). */
	public static LotteryServer start(int port) throws IOException {
		return start(port, new ServerState());
	}

	/** Starts a server on the port (0: any free port) answering from the given state. */
	public static LotteryServer start(int port, ServerState state) throws IOException {
		return new LotteryServer(port, state);
	}

	/** The address to give HttpHandler.SERVER_URL, e.g. "http://127.0.0.1:8686". */
	public String getBaseUrl() {
		return baseUrl;
	}

	public ServerState getState() {
		return state;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** Runs the server by itself on the port in args[0], or 8686, until the process ends. */
	public static void main(String[] args) throws IOException {
		LotteryServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
		System.out.println("Stand-in lottery server at " + server.getBaseUrl());
	}

	private void lottery(HttpExchange exchange) throws IOException {
		String reply = "POST".equals(exchange.getRequestMethod())
				? answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : null;
		send(exchange, reply == null ? 400 : 200, "text/plain; charset=UTF-8",
				reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The encrypted reply to an encrypted request, or null when the request is no envelope.
	 */
	private String answer(String text) {
		String message = SecurityUtils.decrypt3DES(text.trim());
		if (message == null) {
			return null;
		}
		try {
			JSONObject msg = new JSONObject(message);
			JSONObject head = msg.getJSONObject("head");
			String rawBody = rawMember(message, "body");
			JSONObject body = new JSONObject(rawBody);
			String methodId = head.optString("methodId");
			JSONObject replyBody;
			if (SIGNED_REQUESTS.contains(methodId) && !signed(head, rawBody)) {
				replyBody = MethodHandler.reply("9004", "数据校验失败");
			} else if (!handlers.containsKey(methodId)) {
				replyBody = MethodHandler.reply("9002", "数据格式错误");
			} else {
				try {
					synchronized (state) {
						replyBody = handlers.get(methodId).handle(new Request(head, body, state, baseUrl));
					}
				} catch (RuntimeException | JSONException e) {
					e.printStackTrace();
					replyBody = MethodHandler.reply("9999", "系统错误");
				}
			}
			JSONObject replyHead = new JSONObject();
			for (String key : new String[] { "partnerCode", "version", "mobile", "methodId" }) {
				replyHead.put(key, head.optString(key));
			}
			if (SIGNED_REPLIES.contains(methodId)) {
				String time = SecurityUtils.getPostTime();
				JSONObject other = new JSONObject();
				other.put("postTime", time);
				other.put("md5Sign", SecurityUtils.getMD5ForStr(replyBody.toString(), time));
				replyHead.put("other", other);
			} else {
				replyHead.put("other", JSONObject.NULL);
			}
			JSONObject reply = new JSONObject();
			reply.put("body", replyBody);
			reply.put("head", replyHead);
			return SecurityUtils.encrypt3DES(reply.toString());
		} catch (JSONException | RuntimeException e) {
			return null;
		}
	}

	private static boolean signed(JSONObject head, String rawBody) {
		JSONObject other = head.optJSONObject("other");
		return other != null && other.optString("md5Sign").equals(
				SecurityUtils.getMD5ForStr(rawBody, other.optString("postTime")));
	}

	/**
	 * The text of a top-level member's value in a JSON object text, exactly as written, or null.
	 */
	static String rawMember(String text, String key) {
		int i = text.indexOf('{') + 1;
		while (i > 0 && i < text.length()) {
			int keyStart = skipSpace(text, i);
			int keyEnd = valueEnd(text, keyStart);
			int start = skipSpace(text, skipSpace(text, keyEnd) + 1);
			int end = valueEnd(text, start);
			if (text.substring(keyStart, keyEnd).equals("\"" + key + "\"")) {
				return text.substring(start, end).trim();
			}
			i = skipSpace(text, end);
			if (i >= text.length() || text.charAt(i) != ',') {
				return null;
			}
			i++;
		}
		return null;
	}

	private static int skipSpace(String text, int i) {
		while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
			i++;
		}
		return i;
	}

	/** The index just after the JSON value (string, object, array or scalar) starting at start. */
	private static int valueEnd(String text, int start) {
		int depth = 0;
		boolean inString = false;
		for (int i = start; i < text.length(); i++) {
			char c = text.charAt(i);
			if (inString) {
				if (c == '\\') {
					i++;
				} else if (c == '"') {
					inString = false;
					if (depth == 0) {
						return i + 1;
					}
				}
			} else if (c == '"') {
				inString = true;
			} else if (c == '{' || c == '[') {
				depth++;
			} else if (c == '}' || c == ']') {
				if (depth == 0) {
					return i;
				}
				if (--depth == 0) {
					return i + 1;
				}
			} else if (c == ',' && depth == 0) {
				return i;
			}
		}
		return text.length();
	}

	/** Sends a whole reply with its length. */
	static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
		exchange.close();
	}
}
