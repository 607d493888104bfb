package com.bradeno.mfsp.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's payments between wallet users and to credit cards on myaccounts.action: the payment
 * order (513: cash withdrawal 731155, shake to pay 731156, scan to pay 731157, credit-card repayment 731161;
 * the transfers 731158 and 731174 are handed to TransferApi.transfer), the recent credit cards of the
 * account (517) and the people or merchants near a point (750).
 * State: the accounts' "balance", "trades" (as PayApi), "recentpayees" (id, code, accountno, accountname,
 * bankno, bankname: the cards paid to, newest first) and location "lbsCoordX"/"lbsCoordY" (MainApi's 755);
 * the top-level "paymoney": "radius" (metres) of a nearby search, "merchants" (pkid, username, userid,
 * lbsCoordX, lbsCoordY, address, posInfo) and "creditcards" (cardno, name, bankno, owed in fen).
 */
final class PayMoneyApi {

	private static final String ACCOUNTS = "/mfspmobilejson/json/myaccounts.action?reqtype=";
	/** The keys the app's payment threads encrypt the order with (PayFeeThread, CreditCardPayThread, PaymentThread, ScanPaySubmitThread). */
	private static final String[] ORDER_KEYS = { "<TRANSFER_PAGE_DES_KEY>", "DES_KEY2", "DESC_KEY", "YOUR_BODY_DES_KEY" };
	private static final String CREDIT_CARD = "731161";
	private static final Map<String, String> TRADES = new HashMap<String, String>();
	private static final int PAGE = 10;

	static {
		TRADES.put("731155", "便民取现");
		TRADES.put("731156", "摇摇付款");
		TRADES.put("731157", "扫扫付款");
		TRADES.put(CREDIT_CARD, "信用卡还款");
	}

	private PayMoneyApi() {
	}

	static void register() {
		Backend.route(ACCOUNTS + "513", PayMoneyApi::payOrder);
		// 517: the cards the account paid with the trade code mfsprepaymeng (the recent payees, TransferApi's list).
		Backend.route(ACCOUNTS + "517", form -> TransferApi.recentPayees(form.get("mfsprepaymeng")));
		// 710 (the wallet user of a number: AddUserActivity, the shake list's search) is AAApi's.
		Backend.route(ACCOUNTS + "750", PayMoneyApi::nearby);
	}

	/**
	 * 513: pays the order in pageDesString (amount in fen, the trade password in pay_pin) from the
	 * logged-in account (openmobile_from) to the wallet account openmobile_to, or for cstradecode 731161 to
	 * the credit card bankcard, which must be a known card of that bank and holder. The payer's trade records the payment
	 * under the trade's name; the payee's records it as received.
	 */
	private static String payOrder(Map<String, String> form) throws Exception {
		JSONObject payer = Backend.current();
		if (payer == null) {
			return Backend.loggedOut();
		}
		JSONObject order = PasswordApi.desJson(form.get("pageDesString"), ORDER_KEYS);
		if (order == null || !payer.getString("mobile").equals(order.getString("openmobile_from"))) {
			return new JSONObject().put("resdesc", "交易数据有误").toString();
		}
		String code = form.get("cstradecode");
		if ("731158".equals(code) || "731174".equals(code)) {
			// transfers to a wallet user, a bank card or a company account
			return TransferApi.transfer(payer, order, form);
		}
		String name = TRADES.containsKey(code) ? TRADES.get(code) : "付款";
		long fen = Long.parseLong(order.getString("transfer_money"));
		String refusal;
		if (CREDIT_CARD.equals(code)) {
			JSONObject card = creditCard(order);
			if (card == null) {
				return Backend.response("55", "信用卡卡号、户名或开户行有误");
			}
			String bankName = Backend.text(order.getString("bankname"));
			String cardNo = card.getString("cardno");
			refusal = PayApi.pay(payer, order.getString("pay_pin"), fen,
					name + " " + bankName + " 尾号" + cardNo.substring(cardNo.length() - 4));
			if (refusal != null) {
				return Backend.response("55", refusal);
			}
			card.put("owed", card.getLong("owed") - fen);
			TransferApi.addPayee(payer, code, cardNo, card.getString("name"), card.getString("bankno"), bankName);
		} else {
			JSONObject payee = TransferApi.active(order.getString("openmobile_to"));
			if (payee == null) {
				return Backend.response("55", "收款账户不存在或尚未开通");
			}
			if (payee == payer) {
				return Backend.response("55", "付款与收款账号不能为同一账号");
			}
			String what = name + " " + payee.getString("username");
			if (!"".equals(form.getOrDefault("cstradetype", ""))) {
				what += " " + form.get("cstradetype");
			}
			refusal = PayApi.pay(payer, order.getString("pay_pin"), fen, what);
			if (refusal != null) {
				return Backend.response("55", refusal);
			}
			PayApi.credit(payee, order.optString("orderid"), fen, name + " 来自" + payer.getString("username"));
		}
		return Backend.response("00", name + "成功");
	}

	/**
	 * 750: the people (lbsUserType 1: the other accounts whose location is known) or the merchants (2)
	 * within the radius of the point lbsCoordX (latitude), lbsCoordY (longitude), nearest first, a page
	 * (pageNo) of ten.
	 */
	private static String nearby(Map<String, String> form) throws Exception {
		JSONObject me = Backend.current();
		if (me == null) {
			return Backend.loggedOut();
		}
		double lat = Double.parseDouble(form.get("lbsCoordX"));
		double lng = Double.parseDouble(form.get("lbsCoordY"));
		JSONObject seed = Backend.state.getJSONObject("paymoney");
		boolean merchants = "2".equals(form.get("lbsUserType"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray candidates = merchants ? seed.getJSONArray("merchants") : Backend.state.getJSONArray("accounts");
		for (int i = 0; i < candidates.length(); i++) {
			JSONObject c = candidates.getJSONObject(i);
			if (c == me || !c.has("lbsCoordX") || metres(lat, lng, c) > seed.getDouble("radius")) {
				continue;
			}
			JSONObject item = new JSONObject().put("lbsCoordX", String.valueOf(c.getDouble("lbsCoordX")))
					.put("lbsCoordY", String.valueOf(c.getDouble("lbsCoordY")));
			if (merchants) {
				item.put("username", c.getString("username")).put("userid", c.getString("userid")).put("pkid", c.getString("pkid"))
						.put("address", c.getString("address")).put("posInfo", c.getString("posInfo"));
			} else {
				item.put("username", c.getString("username")).put("userid", c.getString("mobile")).put("pkid", c.getString("userid"));
			}
			found.add(item.put("distance", metres(lat, lng, c)));
		}
		found.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
		int pageNo = Math.max(1, Integer.parseInt(form.getOrDefault("pageNo", "1")));
		JSONArray result = new JSONArray();
		for (int i = (pageNo - 1) * PAGE; i < Math.min(found.size(), pageNo * PAGE); i++) {
			found.get(i).remove("distance");
			result.put(found.get(i));
		}
		JSONObject page = new JSONObject().put("totalCount", found.size())
				.put("totalPages", Math.max(1, (found.size() + PAGE - 1) / PAGE)).put("pageNo", pageNo).put("result", result);
		return new JSONObject().put("lbsInfoVO", new JSONObject().put(merchants ? "lbsInfoMerchantPage" : "lbsInfoUserPage", page))
				.toString();
	}

	/** The known credit card of the order's bankcard, bank (bankno) and holder (bankcusname), or null. */
	private static JSONObject creditCard(JSONObject order) throws Exception {
		JSONArray cards = Backend.state.getJSONObject("paymoney").getJSONArray("creditcards");
		for (int i = 0; i < cards.length(); i++) {
			JSONObject card = cards.getJSONObject(i);
			if (card.getString("cardno").equals(order.getString("bankcard")) && card.getString("bankno").equals(order.getString("bankno"))
					&& card.getString("name").equals(Backend.text(order.getString("bankcusname")))) {
				return card;
			}
		}
		return null;
	}

	/** Distance in metres between a point and an entry's lbsCoordX/lbsCoordY (haversine). */
	private static double metres(double lat, double lng, JSONObject c) throws Exception {
		double dLat = Math.toRadians(c.getDouble("lbsCoordX") - lat);
		double dLng = Math.toRadians(c.getDouble("lbsCoordY") - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c.getDouble("lbsCoordX"))) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
