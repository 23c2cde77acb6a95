package com.gardaro.lottery.http;

import android.os.Handler;
import android.os.Looper;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.android.common.security.SecurityUtils;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.protocol.impl.DispatcherFilter;
import com.gardaro.lottery.protocol.impl.Head;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Runs one request: fills the shared Head, sends the encrypted envelope of the body to the server,
 * hands the reply to the body, then calls the callback once on the main thread with whether a
 * reply was received and parsed. Start it, or run it from another thread.
 */
public class HttpHandler<T extends IProtocolFilter> extends Thread {

	/** The server every request goes to; tests point it at their own server. */
	public static String SERVER_URL = System.getProperty("lottery.server", "http://127.0.0.1:8686");

	/** Set by SplashActivity around its first request. */
	public static boolean splashFetchOk;

	private static final String TAG = "HttpHandler";
	private static final String PARTNER_CODE = "GARDARO";
	private static final String VERSION = "1.0";
	private static final String PROV = "";
	private static final String MOBILE = "";
	private static final String SYSTEM_FLAG = "android";
	private static final int TIMEOUT = 15000;

	/** Head and most bodies are shared, so filling and reading them runs one request at a time. */
	private static final Object LOCK = new Object();

	private final T body;
	private final IProtocolCallback callback;
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	public HttpHandler(T body, IProtocolCallback callback) {
		this.body = body;
		this.callback = callback;
	}

	/**
	 * Stops the request; its callback is not called any more.
	 */
	public void cancelRequst() {
		cancelled = true;
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	@Override
	public void run() {
		boolean succeed = false;
		try {
			succeed = !cancelled && exchange();
		} catch (Throwable e) {
			LogUtil.log(TAG, "request failed: " + e);
		}
		final boolean result = succeed;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!cancelled && callback != null) {
					callback.callback(result);
				}
			}
		});
	}

	/**
	 * One round trip; true when a reply was decrypted and passed to the body with a matching
	 * signature.
	 */
	private boolean exchange() throws Exception {
		DispatcherFilter filter = new DispatcherFilter();
		String request;
		synchronized (LOCK) {
			Head head = filter.getHead();
			head.setMethodId(body.getCode());
			head.setUserId(Session.USERID);
			head.setPartnerCode(PARTNER_CODE);
			head.setVersion(VERSION);
			head.setProv(PROV);
			head.setMobile(MOBILE);
			head.setSystemFlag(SYSTEM_FLAG);
			filter.setBody(body);
			request = filter.mashall();
		}
		if (request == null) {
			return false;
		}
		String reply = post(request);
		if (cancelled || reply == null || reply.trim().length() == 0) {
			return false;
		}
		String plain = SecurityUtils.decrypt3DES(reply.trim());
		if (plain == null || plain.length() == 0) {
			return false;
		}
		synchronized (LOCK) {
			filter.unmashall(reply.trim());
		}
		return !filter.isError();
	}

	/**
	 * POSTs the text as the UTF-8 body and returns the reply body, or null on an HTTP error.
	 */
	private String post(String text) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER_URL + "/lottery").openConnection();
		connection = c;
		try {
			c.setConnectTimeout(TIMEOUT);
			c.setReadTimeout(TIMEOUT);
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			OutputStream out = c.getOutputStream();
			out.write(text.getBytes(StandardCharsets.UTF_8));
			out.close();
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = c.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] bytes = new byte[4096];
			for (int n; (n = in.read(bytes)) != -1;) {
				buffer.write(bytes, 0, n);
			}
			in.close();
			return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			connection = null;
			c.disconnect();
		}
	}
}
