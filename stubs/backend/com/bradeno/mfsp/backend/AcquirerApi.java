package com.bradeno.mfsp.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The stand-in's UnionPay-style acquirer that util.HttpsClient talks to: an HTTPS server on port
 * 8443 of the backend's address, with the backend's self-signed certificate (Backend.tls()). Request bodies are raw JSON, or
 * "type=<t>&req=<json>" for the /acquirer path, not URL-encoded; replies are GB2312 JSON with responseCode ("000" =
 * success) and responseDesc. State "acquirer": the bank cards it knows (cardno, bankid, holder, balance in fen, and
 * the wallet mobile the card is bound to), the banks it binds cards of, and the UnionPay recharge orders (ChargeApi),
 * which the UnionPay plugin reports paid (paynotify).
 * Also serves the plain-HTTP bank list of the card-binding screen.
 */
final class AcquirerApi {

	private static final Charset GB2312 = Charset.forName("GB2312");

	/** Answers one acquirer request: its JSON in, the reply out. */
	interface Op {
		JSONObject answer(JSONObject req) throws Exception;
	}

	/** By path, or path + "?" + type for the /acquirer path. */
	private static final Map<String, Op> ops = new HashMap<String, Op>();
	private static HttpsServer https;

	private AcquirerApi() {
	}

	static void register() throws Exception {
		Backend.route("/mfspmobilejson/json/lastversion!queryBankListOfShiKaKaiHu.action", AcquirerApi::bankList);
		ops.put("/mobileacquirer/getcardid", AcquirerApi::cardId);
		ops.put("/mobileacquirer/sendsms", AcquirerApi::sendSms);
		ops.put("/mobileacquirer/entitybind", AcquirerApi::bindCard);
		ops.put("/mobileacquirer/acquirer?querybalance", AcquirerApi::queryBalance);
		ops.put("/mobileacquirer/paynotify", AcquirerApi::payNotify);

		https = HttpsServer.create(new InetSocketAddress(System.getProperty("mfsp.backend.host", "127.0.0.1"), 8443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(Backend.tls()));
		https.createContext("/", AcquirerApi::handle);
		https.start();
	}

	/** The banks whose cards can be bound: banklist [{bankid, bankname, remark}]. */
	private static String bankList(Map<String, String> form) throws Exception {
		return new JSONObject().put("banklist", acquirer().getJSONArray("banks")).toString();
	}

	/** getcardno {phoneNum}: the card bound to that mobile, cardId "" when none. */
	private static JSONObject cardId(JSONObject req) throws Exception {
		JSONObject card = cardBy("mobile", req.optString("phoneNum"));
		return reply("000", "交易成功").put("cardId", card == null ? "" : card.getString("cardno"));
	}

	/** sendsms {sendMobile, sendContent}: the text (the app makes the code) becomes the last SMS to that mobile. */
	private static JSONObject sendSms(JSONObject req) throws Exception {
		Backend.state.getJSONObject("sms").put(req.getString("sendMobile"), req.getString("sendContent"));
		return reply("000", "交易成功");
	}

	/**
	 * bindupcard {phoneNum, new_accountNumber, new_pin = the trade password (JNIVO cipher)}: a card the acquirer knows,
	 * held by the account's owner, is bound to the wallet mobile; the account then counts as card-bound (type 3).
	 */
	private static JSONObject bindCard(JSONObject req) throws Exception {
		JSONObject account = Backend.account(req.optString("phoneNum"));
		if (account == null) {
			return reply("888", "登录超时，请重新登录！");
		}
		if (!account.getString("tradepwd").equals(pin(req.optString("new_pin")))) {
			return reply("0055", "密码错");
		}
		JSONObject card = cardBy("cardno", req.optString("new_accountNumber"));
		if (card == null) {
			return reply("0014", "无效卡号");
		}
		if (!card.getString("holder").equals(account.getString("username"))) {
			return reply("0005", "持卡人认证失败");
		}
		card.put("mobile", account.getString("mobile"));
		account.put("accounttype", "3");
		return reply("000", "交易成功");
	}

	/** querybalance {accountNumber, pin = the trade password, phoneNum}: the balance (fen) of the card bound to that mobile. */
	private static JSONObject queryBalance(JSONObject req) throws Exception {
		JSONObject account = Backend.account(req.optString("phoneNum"));
		if (account == null) {
			return reply("888", "登录超时，请重新登录！");
		}
		if (!account.getString("tradepwd").equals(pin(req.optString("pin")))) {
			return reply("0055", "密码错");
		}
		JSONObject card = cardBy("cardno", req.optString("accountNumber"));
		if (card == null || !account.getString("mobile").equals(card.getString("mobile"))) {
			return reply("0014", "无效卡号");
		}
		return reply("000", "交易成功").put("accountBalance", String.valueOf(card.getLong("balance")));
	}

	/** paynotify {tn} from the UnionPay plugin: it paid the recharge order of that number (ChargeApi credits it). */
	private static JSONObject payNotify(JSONObject req) throws Exception {
		JSONObject recharge = Backend.find(acquirer().getJSONArray("recharges"), "tn", req.optString("tn"));
		if (recharge == null || !"ordered".equals(recharge.getString("status"))) {
			return reply("0025", "订单不存在");
		}
		recharge.put("status", "paid");
		return reply("000", "交易成功");
	}

	static JSONObject acquirer() throws Exception {
		return Backend.state.getJSONObject("acquirer");
	}

	/** The first card of the acquirer whose field has this value, or null. */
	static JSONObject cardBy(String field, String value) throws Exception {
		return Backend.find(acquirer().getJSONArray("cards"), field, value);
	}

	/** The text of a PIN field: the native stand-in's "UP:" + hex of the UTF-8 bytes. */
	private static String pin(String cipher) {
		if (!cipher.startsWith("UP:")) {
			return cipher;
		}
		String hex = cipher.substring(3);
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static JSONObject reply(String code, String desc) throws Exception {
		return new JSONObject().put("responseCode", code).put("responseDesc", desc);
	}

	private static void handle(HttpExchange ex) throws IOException {
		byte[] reply;
		int status = 200;
		try {
			String body = new String(Backend.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			String key = ex.getRequestURI().getPath();
			if (body.startsWith("type=")) {
				int req = body.indexOf("&req=");
				key += "?" + body.substring(5, req);
				body = body.substring(req + 5);
			}
			Op op = ops.get(key);
			JSONObject answer = null;
			if (op != null) {
				synchronized (Backend.class) {
					answer = op.answer(new JSONObject(body));
				}
			}
			if (answer == null) {
				status = 404;
			}
			reply = answer == null ? new byte[0] : answer.toString().getBytes(GB2312);
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply = String.valueOf(e).getBytes(GB2312);
		}
		ex.getResponseHeaders().set("Content-Type", "text/html;charset=GB2312");
		ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply);
		}
	}
}
