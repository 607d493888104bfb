package com.bradeno.mfsp.backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's recharge (账户充值) and card-unbinding services on myaccounts.action. A recharge is a UnionPay order:
 * 402 (the app names no endpoint for it; this is the plainest path beside the others) issues the order number "tn"
 * that the app hands to the UnionPay plugin; the order is kept with the acquirer's recharges as "ordered". The plugin,
 * when it pays, tells the acquirer that the order is "paid" (AcquirerApi); the app asks for its balance (reqtype 200)
 * after the plugin reported success: that balance query settles the account's paid recharges (credits the account,
 * debits the card; the recharge is then "credited").
 */
final class ChargeApi {

	private static final String PATH = "/mfspmobilejson/json/myaccounts.action?reqtype=";

	private ChargeApi() {
	}

	static void register() throws Exception {
		Backend.route(PATH + "401", ChargeApi::recentCards);
		Backend.route(PATH + "402", ChargeApi::order);
		Backend.route(PATH + "320", ChargeApi::unbind);
	}

	/** Credits the account with its recharge orders that the plugin paid, and debits their cards. */
	static void settle(JSONObject account) throws Exception {
		JSONArray recharges = AcquirerApi.acquirer().getJSONArray("recharges");
		for (int i = 0; i < recharges.length(); i++) {
			JSONObject recharge = recharges.getJSONObject(i);
			if (recharge.getString("mobile").equals(account.getString("mobile"))
					&& "paid".equals(recharge.getString("status"))) {
				recharge.put("status", "credited");
				account.put("balance", account.getLong("balance") + recharge.getLong("amount"));
				JSONObject card = AcquirerApi.cardBy("cardno", recharge.getString("cardno"));
				card.put("balance", card.getLong("balance") - recharge.getLong("amount"));
			}
		}
	}

	/** 401: the cards the account recharged from, newest first: [id, accountno, bankno, accountname, "", bankname]. */
	private static String recentCards(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONArray recharges = AcquirerApi.acquirer().getJSONArray("recharges");
		Set<String> cardnos = new LinkedHashSet<String>();
		for (int i = recharges.length() - 1; i >= 0; i--) {
			JSONObject recharge = recharges.getJSONObject(i);
			if (recharge.getString("mobile").equals(account.getString("mobile"))
					&& "credited".equals(recharge.getString("status"))) {
				cardnos.add(recharge.getString("cardno"));
			}
		}
		JSONArray info = new JSONArray();
		for (String cardno : cardnos) {
			JSONObject card = AcquirerApi.cardBy("cardno", cardno);
			info.put(new JSONArray().put(String.valueOf(info.length() + 1)).put(cardno).put(card.getString("bankid"))
					.put(card.getString("holder")).put("").put(bankName(card.getString("bankid"))));
		}
		return new JSONObject().put("accountstate", "0").put("recentrechargeinfo", info).toString();
	}

	/** 402 {accountno, transAmount (fen, 12 digits)}: a UnionPay order to recharge from a card the acquirer knows. */
	private static String order(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject card = AcquirerApi.cardBy("cardno", form.get("accountno"));
		if (card == null) {
			return new JSONObject().put("resdesc", "该银行卡不支持充值，请核对卡号").toString();
		}
		long amount = Long.parseLong(form.get("transAmount"));
		if (amount <= 0) {
			return new JSONObject().put("resdesc", "充值金额有误").toString();
		}
		JSONArray recharges = AcquirerApi.acquirer().getJSONArray("recharges");
		String tn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ String.format("%07d", recharges.length() + 1);
		recharges.put(new JSONObject().put("tn", tn).put("mobile", account.getString("mobile"))
				.put("cardno", card.getString("cardno")).put("amount", amount).put("status", "ordered"));
		return new JSONObject().put("tn", tn).toString();
	}

	/** 320 {unicardOpenMobile, unicardBankCard}: unbinds the account's card; errorInfo says "成功" when done. */
	private static String unbind(Map<String, String> form) throws Exception {
		JSONObject account = Backend.account(form.get("unicardOpenMobile"));
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject card = AcquirerApi.cardBy("cardno", form.get("unicardBankCard"));
		if (card == null || !account.getString("mobile").equals(card.getString("mobile"))) {
			return new JSONObject().put("errorInfo", "该银行卡未绑定到您的账户").toString();
		}
		card.put("mobile", "");
		account.put("accounttype", "1");
		return new JSONObject().put("errorInfo", "撤销银行卡成功").toString();
	}

	private static String bankName(String bankid) throws Exception {
		JSONArray banks = AcquirerApi.acquirer().getJSONArray("banks");
		for (int i = 0; i < banks.length(); i++) {
			if (banks.getJSONObject(i).getString("bankid").equals(bankid)) {
				return banks.getJSONObject(i).getString("bankname");
			}
		}
		return "";
	}
}
