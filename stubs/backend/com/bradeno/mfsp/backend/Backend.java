package com.bradeno.mfsp.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the wallet's backend: one small HTTP and HTTPS server on this machine that answers the app's
 * requests from in-memory state seeded from stubs/backend/data.json. The app's *.example hosts
 * reach it through stubs/hosts. Replies are computed from the request and the state.
 */
public final class Backend {

	/** Answers one request: the form fields in, the reply body out (null: HTTP 404). */
	public interface Api {
		String answer(Map<String, String> form) throws Exception;
	}

	/** Answers one request with raw bytes (an image): null: HTTP 404. */
	public interface BytesApi {
		byte[] answer(Map<String, String> form) throws Exception;
	}

	/** Form fields that pick the operation of a shared path, as in myaccounts.action?reqtype=513. */
	private static final String[] DISCRIMINATORS = { "reqtype", "mothod", "changetype", "loginmethod", "gifmethod",
			"caipiaomethod", "type" };
	private static final Map<String, Api> routes = new HashMap<String, Api>();
	/** The routes of routeBytes: their answers carry one byte a char. */
	private static final Set<Api> byteRoutes = new HashSet<Api>();
	private static HttpServer http;
	private static HttpsServer https;
	static JSONObject state;

	private Backend() {
	}

	/** Starts the server once per JVM, on port 80 of a loopback address (setting mfsp.backend.host); state from the seed. */
	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		reset();
		route("/mfspmobilejson/json/lastversion.action", form -> state.getJSONObject("version").toString());
		LoginApi.register();
		AcquirerApi.register();
		RegisterApi.register();
		PasswordApi.register();
		PayApi.register();
		DownloadApi.register();
		InfoApi.register();
		MainApi.register();
		ChargeApi.register();
		TransferApi.register();
		PayMoneyApi.register();
		HospitalApi.register();
		TrafficApi.register();
		LotteryApi.register();
		GameCardApi.register();
		ContractApi.register();
		BillsApi.register();
		AAApi.register();
		GiftApi.register();
		ScanBuyApi.register();
		MerchantApi.register();
		http = HttpServer.create(new InetSocketAddress(System.getProperty("mfsp.backend.host", "127.0.0.1"), 80), 50);
		http.createContext("/", Backend::handle);
		http.start();
		https = HttpsServer.create(new InetSocketAddress(System.getProperty("mfsp.backend.host", "127.0.0.1"), 443), 50);
		https.setHttpsConfigurator(ScanBuyApi.askingClientCert(tls()));
		https.createContext("/", Backend::handle);
		https.createContext("/payment/", ScanBuyApi::gateway);
		https.start();
		// The scan-to-buy service's port (the app's setting mfsp.scanbuy.host).
		HttpServer scanBuy = HttpServer.create(new InetSocketAddress(System.getProperty("mfsp.backend.host", "127.0.0.1"), 8888), 50);
		scanBuy.createContext("/", Backend::handle);
		scanBuy.start();
	}

	/**
	 * Serves a path, or one operation of it when the key names a discriminator:
	 * "/mfspmobilejson/json/myaccounts.action?reqtype=513".
	 */
	public static void route(String key, Api api) {
		routes.put(key, api);
	}

	/** Serves a path or operation, as route does, with a binary reply. */
	public static void routeBytes(String key, BytesApi api) {
		Api bytes = form -> {
			byte[] reply = api.answer(form);
			return reply == null ? null : new String(reply, StandardCharsets.ISO_8859_1);
		};
		byteRoutes.add(bytes);
		route(key, bytes);
	}

	/**
	 * The TLS setup of the stand-in's HTTPS listeners: the self-signed certificate in stubs/backend/backend.p12,
	 * which names every *.example host and 127.0.0.1-60; the tests' JVM trusts it through javax.net.ssl.trustStore.
	 * Of the clients' certificates it trusts the app's (ScanBuyApi.clientTrust).
	 */
	static SSLContext tls() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/backend/backend.p12")) {
			keyStore.load(in, "mfspstub".toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, "mfspstub".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), ScanBuyApi.clientTrust(), null);
		return tls;
	}

	/** Puts the state back to the seed. */
	public static synchronized void reset() throws Exception {
		state = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
		state.put("sms", new JSONObject());
		state.put("session", String.format("%032x", new java.math.BigInteger(128, new Random())));
	}

	/** The account with this mobile number, or null. */
	public static JSONObject account(String mobile) throws Exception {
		return accountBy("mobile", mobile);
	}

	/** The first account whose field has this value, or null. */
	static JSONObject accountBy(String field, String value) throws Exception {
		return find(state.getJSONArray("accounts"), field, value);
	}

	/** The first entry of the list whose field has this value, or null. */
	static JSONObject find(JSONArray list, String field, String value) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).optString(field).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** The account that logged in last on this device, or null. */
	static JSONObject current() throws Exception {
		return account(state.optString("current"));
	}

	/**
	 * Sends a verification code by SMS: keeps it as the last SMS to that mobile (state "sms"), where the
	 * phone's inbox can be fed from, and returns it.
	 */
	static String sms(String mobile) throws Exception {
		String code = String.format("%06d", new Random().nextInt(1000000));
		state.getJSONObject("sms").put(mobile, "您的短信验证码为：" + code + "，请勿告知他人。");
		return code;
	}

	/** The last SMS the stand-in sent to a mobile, or null. */
	public static String lastSms(String mobile) throws Exception {
		return state.getJSONObject("sms").optString(mobile, null);
	}

	/** The rows of page pageNo (from 1) of a list, size rows a page. */
	static JSONArray rows(JSONArray all, int pageNo, int size) throws Exception {
		JSONArray rows = new JSONArray();
		for (int i = (pageNo - 1) * size; i < Math.min(all.length(), pageNo * size); i++) {
			rows.put(all.get(i));
		}
		return rows;
	}

	/** The reply to a request that needs a session when there is none. */
	static String loggedOut() throws Exception {
		return new JSONObject().put("accountstate", "1").put("resdesc", "登录超时，请重新登录").toString();
	}

	/** A reply {rescode, resdesc}. */
	static String result(String code, String desc) throws Exception {
		return new JSONObject().put("rescode", code).put("resdesc", desc).toString();
	}

	/** A reply {responseCode, responseDesc}. */
	static String response(String code, String desc) throws Exception {
		return new JSONObject().put("responseCode", code).put("responseDesc", desc).toString();
	}

	/** The time now as the trade records keep it: "2013-02-10T14:35:00". */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}

	/** The text of a Base64 field (names, PassGuard passwords). */
	static String text(String base64) {
		return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
	}

	/** As text, with the MIME decoder, which passes over what is no Base64 (line breaks, spaces). */
	static String mimeText(String base64) {
		return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
	}

	/** An image as the bytes of a reply in the format ("jpg", "png"). */
	static byte[] encode(BufferedImage image, String format) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}

	/** The current state, for a test to look at. */
	public static JSONObject state() {
		return state;
	}

	static void handle(HttpExchange ex) throws IOException {
		byte[] reply;
		int status = 200;
		String type = "application/json;charset=UTF-8";
		try {
			Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
			form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
			String path = ex.getRequestURI().getPath();
			Api api = null;
			for (int i = 0; api == null && i < DISCRIMINATORS.length; i++) {
				api = routes.get(path + "?" + DISCRIMINATORS[i] + "=" + form.get(DISCRIMINATORS[i]));
			}
			if (api == null) {
				api = routes.get(path);
			}
			String body;
			synchronized (Backend.class) {
				body = api == null ? null : api.answer(form);
			}
			if (body == null) {
				status = 404;
				body = "";
			}
			if (body.startsWith("<")) {
				type = "text/html;charset=UTF-8";
			}
			reply = body.getBytes(byteRoutes.contains(api) ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Set-Cookie", "JSESSIONID=" + state.optString("session") + "; Path=/");
		ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply);
		}
	}

	static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		if (body == null || body.isEmpty()) {
			return form;
		}
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return form;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
