package com.bradeno.mfsp.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's password services: the login password (myaccounts 310), the trade password
 * (accttradepwdupd 100200/100201) and the trade-password reset (safecenter 1007-1011). The reset
 * order is kept in the account ("resetorder": id, step apply → card → verify, the card, the random
 * remittance in fen, the failed checks); "resetpwdsucctimes" counts the resets done.
 */
final class PasswordApi {

	private static final String SAFECENTER = "/mfspmobilejson/json/safecenter.action?changetype=";
	private static final String TRADEPWD = "/mfspmobilejson/json/accttradepwdupd.action?reqtype=";
	private static final Random random = new Random();

	private PasswordApi() {
	}

	static void register() {
		Backend.route("/mfspmobilejson/json/myaccounts.action?reqtype=310", PasswordApi::modifyLoginPassword);
		Backend.route(TRADEPWD + "100201", PasswordApi::sendTradeSms);
		Backend.route(TRADEPWD + "100200", PasswordApi::modifyTradePassword);
		Backend.route(SAFECENTER + "1007", PasswordApi::resetOrder);
		Backend.route(SAFECENTER + "1009", PasswordApi::sendResetSms);
		Backend.route(SAFECENTER + "1008", PasswordApi::applyReset);
		Backend.route(SAFECENTER + "1010", PasswordApi::checkSameNameCard);
		Backend.route(SAFECENTER + "1011", PasswordApi::verifyRemittance);
	}

	/** myaccounts 310: the old login password must be the account's; the new one replaces it. */
	private static String modifyLoginPassword(Map<String, String> form) throws Exception {
		JSONObject account = Backend.account(form.get("modpwdMobileNo"));
		String info;
		if (account == null) {
			info = "该手机号尚未注册";
		} else if (!account.getString("password").equals(form.get("modpwdForOld"))) {
			info = "原登录密码错误，修改失败！";
		} else {
			account.put("password", form.get("modpwdForNew"));
			info = "登录密码修改成功！";
		}
		return new JSONObject().put("errorInfo", info).toString();
	}

	/** accttradepwdupd 100201: sends the SMS code for changing the trade password. */
	private static String sendTradeSms(Map<String, String> form) throws Exception {
		return RegisterApi.sendCode(form.get("updmobile"), "tradesmscode", "55", "该手机号尚未注册");
	}

	/** accttradepwdupd 100200: SMS code and old trade password checked, the new one stored. */
	private static String modifyTradePassword(Map<String, String> form) throws Exception {
		JSONObject page = new JSONObject(des(form.get("pageDesString"), "YOUR_DES_KEY"));
		JSONObject account = Backend.account(page.optString("updmobile"));
		if (account == null) {
			return new JSONObject().put("resdesc", "该手机号尚未注册").toString();
		}
		if (!account.has("tradesmscode") || !account.getString("tradesmscode").equals(page.optString("shortmess"))) {
			return Backend.result("55", "短信验证码错误");
		}
		if (!account.getString("tradepwd").equals(PayApi.typed(page.getString("old_pin")))) {
			return Backend.result("55", "原交易密码错误");
		}
		account.remove("tradesmscode");
		account.put("tradepwd", PayApi.typed(page.getString("new_pin")));
		return Backend.result("00", "交易密码修改成功");
	}

	/**
	 * safecenter 1007: the account's open reset order. rescode 00: the remittance waits for its check
	 * (the app resumes there); 10: (re)apply, with the resets done so far.
	 */
	private static String resetOrder(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject order = account.optJSONObject("resetorder");
		if (order == null) {
			order = new JSONObject().put("id", String.valueOf(100000 + random.nextInt(900000))).put("step", "apply")
					.put("cardno", "").put("failtimes", 0);
			account.put("resetorder", order);
		}
		JSONObject reply = new JSONObject().put("accountstate", "0")
				.put("rescode", "verify".equals(order.getString("step")) ? "00" : "10").put("resdesc", "")
				.put("resetorderid", order.getString("id")).put("lastcardno", order.getString("cardno"))
				.put("checkmoneyfailtimes", String.valueOf(order.getInt("failtimes")))
				.put("resetpwdsucctimes", String.valueOf(account.optInt("resetpwdsucctimes")));
		return reply.toString();
	}

	/** safecenter 1009: sends the reset SMS code when pagekey is the MD5 of the account's ID number. */
	private static String sendResetSms(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		if (!md5(account.getString("idno")).equals(form.get("pagekey"))) {
			return state0(Backend.result("55", "身份证号码与账户不符"));
		}
		account.put("resetsmscode", Backend.sms(account.getString("mobile")));
		return state0(Backend.result("00", "短信验证码已发送"));
	}

	/** safecenter 1008: name, ID number and SMS code checked; the order goes on to the card check. */
	private static String applyReset(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject order = order(account, form);
		if (order == null) {
			return state0(Backend.result("55", "重置申请单不存在，请重新申请"));
		}
		JSONObject page = new JSONObject(des(form.get("pageString"), "DESKEY_B"));
		String name = Backend.text(page.optString("cus_name"));
		if (!account.getString("username").equals(name) || !account.getString("idno").equals(page.optString("identity_number"))) {
			return state0(Backend.result("55", "姓名或身份证号码与账户不符"));
		}
		if (!account.has("resetsmscode") || !account.getString("resetsmscode").equals(page.optString("respwd"))) {
			return state0(Backend.result("55", "短信验证码错误"));
		}
		account.remove("resetsmscode");
		// 01: applied now; 09: applied before, the card check still open.
		String desc = "apply".equals(order.getString("step")) ? "01" : "09";
		order.put("step", "card");
		return state0(Backend.result("00", desc));
	}

	/**
	 * safecenter 1010: the card must be one held in the account holder's name at that bank; the
	 * stand-in then remits a random amount under 0.5 yuan to it.
	 */
	private static String checkSameNameCard(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject order = order(account, form);
		if (order == null || "apply".equals(order.getString("step"))) {
			return state0(Backend.result("55", "请先提交交易密码重置申请"));
		}
		JSONObject page = new JSONObject(des(form.get("pageString"), "DESKEY_B"));
		JSONArray cards = account.optJSONArray("samenamecards");
		boolean held = false;
		for (int i = 0; cards != null && i < cards.length(); i++) {
			held |= cards.getJSONObject(i).getString("cardno").equals(page.optString("bank_card"))
					&& cards.getJSONObject(i).getString("bankid").equals(page.optString("bank_no"));
		}
		if (!held) {
			return state0(Backend.result("55", "该银行卡的开户名与账户不一致"));
		}
		order.put("step", "verify").put("cardno", page.getString("bank_card")).put("amount", 1 + random.nextInt(49))
				.put("failtimes", 0);
		return state0(Backend.result("00", "同名银行卡验证成功"));
	}

	/**
	 * safecenter 1011: the amount (fen, 12 digits) must be the remittance; then the new trade
	 * password is stored. Three wrong amounts close the order.
	 */
	private static String verifyRemittance(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject order = order(account, form);
		if (order == null || !"verify".equals(order.getString("step"))) {
			return state0(Backend.result("55", "重置申请单不存在，请重新申请"));
		}
		JSONObject page = new JSONObject(des(form.get("pageString"), "YOUR_KEY"));
		if (new BigInteger(page.getString("check_money")).intValue() != order.getInt("amount")) {
			int fails = order.getInt("failtimes") + 1;
			order.put("failtimes", fails);
			if (fails >= 3) {
				account.remove("resetorder");
				return state0(Backend.result("55", "验证金额错误已达三次，请重新申请交易密码重置"));
			}
			return state0(Backend.result("55", "验证金额错误，您还有" + (3 - fails) + "次验证机会"));
		}
		account.put("tradepwd", PayApi.typed(page.getString("new_pin")));
		account.put("resetpwdsucctimes", account.optInt("resetpwdsucctimes") + 1);
		account.remove("resetorder");
		return state0(Backend.result("00", "交易密码重置成功"));
	}

	/** The account's open reset order when the request names it, else null. */
	private static JSONObject order(JSONObject account, Map<String, String> form) throws Exception {
		JSONObject order = account.optJSONObject("resetorder");
		return order != null && order.getString("id").equals(form.get("resetorderid")) ? order : null;
	}

	private static String state0(String reply) throws Exception {
		return new JSONObject(reply).put("accountstate", "0").toString();
	}

	/** Reads what the app's util.DesEncrypter.encryptDes wrote with this key. */
	static String des(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))),
				new IvParameterSpec(new byte[8]));
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	/** The JSON the app wrote (as des reads) with whichever of the keys it was written with, or null. */
	static JSONObject desJson(String text, String... keys) {
		for (String key : keys) {
			try {
				return new JSONObject(des(text, key));
			} catch (Exception wrongKey) {
				// try the next key
			}
		}
		return null;
	}

	/** The lowercase hex MD5 of the UTF-8 text. */
	static String md5(String text) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
	}
}
