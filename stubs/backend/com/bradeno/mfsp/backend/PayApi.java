package com.bradeno.mfsp.backend;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's payment step, which most bills go through: the password-control key and order number
 * (genkey!serchkey), the debit of a payment from an account or its UnionPay card (pay, payByCard, for every
 * area's pay route), and the phone recharge of the card alliance (cardaliancetrade 552: the products for a
 * number, 553: pay); the common contacts of the contact list its number is picked from (myaccounts 514) are
 * TransferApi's.
 * Each payment made is added to the paying account's "trades" (uniid = order number, tradedate, tradename,
 * trademoney in fen, "01" out, status "00"); the phone-recharge products are the seed's "phonecharge" (the
 * carriers by number prefix, their products: face value, price and list price in yuan, stock "00" = in stock).
 */
final class PayApi {

	private static final String CARD = "/mfspmobilejson/json/cardaliancetrade.action?reqtype=";
	private static final Random random = new Random();
	private static long lastOrder;

	private PayApi() {
	}

	static void register() {
		Backend.route("/mfspmobilejson/json/genkey!serchkey.action", PayApi::key);
		Backend.route(CARD + "552", PayApi::phoneProducts);
		Backend.route(CARD + "553", PayApi::phoneCharge);
	}

	/**
	 * Pays amountFen from the account: the password field of the request (tradePwdField) must carry
	 * the account's trade password and the balance (fen) must cover the amount. The balance is lowered
	 * and the order recorded in the account's "trades" (the trade records, InfoApi) under the name what.
	 * Returns null when paid, else the refusal text to reply with.
	 */
	static String pay(JSONObject account, String tradePwdField, long amountFen, String what) throws Exception {
		return debit(account, account, tradePwdField, amountFen, what, "账户余额不足");
	}

	/**
	 * As pay, for the UnionPay-card alternative (PayFeeActivity, payType "001"): the card the acquirer has
	 * bound to the account's mobile (state "acquirer.cards", AcquirerApi) pays; its PIN is the trade password.
	 */
	static String payByCard(JSONObject account, String pinField, long amountFen, String what) throws Exception {
		JSONObject card = account == null ? null : AcquirerApi.cardBy("mobile", account.getString("mobile"));
		if (account != null && card == null) {
			return "您尚未关联银行卡";
		}
		return debit(account, card, pinField, amountFen, what, "银行卡余额不足");
	}

	private static String debit(JSONObject account, JSONObject payer, String pwdField, long amountFen, String what,
			String tooLow) throws Exception {
		if (account == null) {
			return "账户不存在";
		}
		if (pwdField == null || !account.getString("tradepwd").equals(typed(pwdField))) {
			return "交易密码错误";
		}
		if (amountFen <= 0) {
			return "交易金额错误";
		}
		long balance = payer.getLong("balance");
		if (balance < amountFen) {
			return tooLow;
		}
		payer.put("balance", balance - amountFen);
		trade(account, orderNo(), what, amountFen, "01");
		return null;
	}

	/** Adds amountFen to the account's balance and records it in its "trades" as received: order uniid, name what. */
	static void credit(JSONObject account, String uniid, long amountFen, String what) throws Exception {
		account.put("balance", account.getLong("balance") + amountFen);
		trade(account, uniid, what, amountFen, "00");
	}

	/** Adds a trade to the account's "trades": trademoneyinorout "00" in or "01" out, status "00". */
	private static void trade(JSONObject account, String uniid, String what, long amountFen, String inOrOut) throws Exception {
		if (!account.has("trades")) {
			account.put("trades", new JSONArray());
		}
		account.getJSONArray("trades").put(new JSONObject().put("uniid", uniid).put("tradedate", Backend.now())
				.put("tradename", what).put("trademoney", amountFen).put("trademoneyinorout", inOrOut).put("status", "00"));
	}

	/**
	 * The text typed into a password field: PassGuard's "PG:" + Base64 or the UnionPay library's
	 * "UP:" + hex, either one optionally followed by "|<key>"; null for anything else.
	 */
	static String typed(String field) {
		String cipher = field.split("\\|", -1)[0];
		try {
			if (cipher.startsWith("PG:")) {
				return Backend.text(cipher.substring(3));
			}
			if (cipher.startsWith("UP:")) {
				byte[] bytes = new byte[(cipher.length() - 3) / 2];
				for (int i = 0; i < bytes.length; i++) {
					bytes[i] = (byte) Integer.parseInt(cipher.substring(3 + 2 * i, 5 + 2 * i), 16);
				}
				return new String(bytes, StandardCharsets.UTF_8);
			}
		} catch (IllegalArgumentException e) {
			// not a stand-in cipher: matches no password
		}
		return null;
	}

	/** An amount in yuan ("49.80") in fen. */
	static long fen(String yuan) {
		return new BigDecimal(yuan).movePointRight(2).longValueExact();
	}

	/** genkey!serchkey: a fresh key pair for the PassGuard field and the order number of the payment. */
	private static String key(Map<String, String> form) throws Exception {
		JSONObject keyMap = new JSONObject().put("prikey", hex(8)).put("pubkey", hex(64)).put("orderid", orderNo());
		return new JSONObject().put("keyMap", keyMap).toString();
	}

	/**
	 * cardaliancetrade 552: the province, the carrier (from the number's prefix) and its products as
	 * "face value@price@list price@stock" joined by ","; an unknown prefix gives an empty province.
	 */
	private static String phoneProducts(Map<String, String> form) throws Exception {
		String mobile = form.get("cus_openmobile");
		JSONObject seed = Backend.state.getJSONObject("phonecharge");
		String carrier = carrier(mobile);
		StringBuilder amounts = new StringBuilder();
		JSONArray products = carrier == null ? new JSONArray() : seed.getJSONObject("products").getJSONArray(carrier);
		for (int i = 0; i < products.length(); i++) {
			JSONObject p = products.getJSONObject(i);
			amounts.append(i == 0 ? "" : ",").append(p.getString("name")).append('@').append(p.getString("price"))
					.append('@').append(p.getString("listprice")).append('@').append(p.getString("stock"));
		}
		return new JSONObject().put("province", carrier == null ? "" : seed.getString("province"))
				.put("operator", carrier == null ? "" : carrier).put("pay_amount", amounts.toString()).toString();
	}

	/**
	 * cardaliancetrade 553: recharges pay_mobile with the product of its carrier whose face value is
	 * pay_pro_money (fen, 12 digits); the account (payType "002") or its UnionPay card ("001") pays the
	 * product's price.
	 */
	private static String phoneCharge(Map<String, String> form) throws Exception {
		String mobile = form.get("pay_mobile");
		String carrier = carrier(mobile);
		JSONObject product = null;
		JSONArray products = carrier == null ? new JSONArray()
				: Backend.state.getJSONObject("phonecharge").getJSONObject("products").getJSONArray(carrier);
		for (int i = 0; i < products.length(); i++) {
			if (String.format("%012d", fen(products.getJSONObject(i).getString("name"))).equals(form.get("pay_pro_money"))) {
				product = products.getJSONObject(i);
			}
		}
		if (product == null || !"00".equals(product.getString("stock"))) {
			return Backend.result("55", "暂不支持该号码或面值的充值");
		}
		JSONObject account = Backend.account(form.get("accountNumber"));
		long price = fen(product.getString("price"));
		String refusal = "001".equals(form.get("payType")) ? payByCard(account, form.get("pin"), price, "缴话费 " + mobile)
				: pay(account, form.get("pin"), price, "缴话费 " + mobile);
		if (refusal != null) {
			return Backend.result("55", refusal);
		}
		return Backend.result("0000", "充值成功");
	}

	/** The carrier of a mobile number by its first three digits (seed "phonecharge.carriers"), or null. */
	static String carrier(String mobile) throws Exception {
		JSONObject carriers = Backend.state.getJSONObject("phonecharge").getJSONObject("carriers");
		for (String name : carriers.keySet()) {
			JSONArray prefixes = carriers.getJSONArray(name);
			for (int i = 0; mobile != null && mobile.length() == 11 && i < prefixes.length(); i++) {
				if (mobile.startsWith(prefixes.getString(i))) {
					return name;
				}
			}
		}
		return null;
	}

	private static synchronized String orderNo() {
		lastOrder = Math.max(lastOrder + 1, System.currentTimeMillis());
		return String.valueOf(lastOrder);
	}

	/** Random bytes in hex, as the password fields' keys. */
	static String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
	}
}
