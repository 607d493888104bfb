package com.bradeno.mfsp.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's registration services: a new account in three steps (registerprepare sendsms,
 * messcheck, cusinfocheck, cusreg), the activation of an account opened without a trade password
 * (activationcontrol 100401/100400, account state 5 → 0) and the forgotten login password
 * (register.action sendsms, querymypwd: a new password by SMS). A registration under way is kept in
 * state "registrations" by mobile: its SMS code, the order ids of steps one and two, name and ID number.
 */
final class RegisterApi {

	private static final String PREPARE = "/mfspmobilejson/json/registerprepare.action?mothod=";
	private static final String REGISTER = "/mfspmobilejson/json/register.action?mothod=";
	private static final String ACTIVATION = "/mfspmobilejson/json/activationcontrol.action?reqtype=";
	private static final Random random = new Random();

	private RegisterApi() {
	}

	static void register() {
		Backend.route(PREPARE + "sendsms", RegisterApi::sendRegisterSms);
		Backend.route(PREPARE + "messcheck", RegisterApi::checkSmsCode);
		Backend.route(PREPARE + "cusinfocheck", RegisterApi::checkIdentity);
		Backend.route(PREPARE + "cusreg", RegisterApi::createAccount);
		Backend.route(ACTIVATION + "100401", RegisterApi::sendActivationSms);
		Backend.route(ACTIVATION + "100400", RegisterApi::activate);
		Backend.route(REGISTER + "sendsms", RegisterApi::sendPasswordSms);
		Backend.route(REGISTER + "querymypwd", RegisterApi::newPassword);
	}

	/** registerprepare sendsms: the code for a new registration of this mobile. */
	private static String sendRegisterSms(Map<String, String> form) throws Exception {
		String mobile = form.get("mobile");
		registrations().put(mobile, new JSONObject().put("smscode", Backend.sms(mobile)));
		return Backend.result("00", "短信验证码已发送");
	}

	/** registerprepare messcheck: a mobile not yet registered, with the code last sent to it → step one's order id. */
	private static String checkSmsCode(Map<String, String> form) throws Exception {
		String mobile = form.get("regmobile");
		JSONObject registration = registrations().optJSONObject(mobile);
		if (Backend.account(mobile) != null) {
			return Backend.result("02", "该手机号已注册，请直接登录");
		}
		if (registration == null || !registration.optString("smscode").equals(form.get("shortmess"))) {
			return Backend.result("01", "短信验证码错误，请重新输入");
		}
		registration.remove("smscode");
		registration.put("firstorder", orderId());
		return new JSONObject(Backend.result("00", "短信验证成功")).put("resultorderid", registration.getString("firstorder")).toString();
	}

	/** registerprepare cusinfocheck: step one done for this mobile, an ID number no account has → step two's order id. */
	private static String checkIdentity(Map<String, String> form) throws Exception {
		JSONObject registration = registrations().optJSONObject(form.get("regmobile"));
		if (registration == null || !registration.optString("firstorder").equals(form.get("regfirstsep"))) {
			// rescode 10: the app closes this step, back to the SMS step.
			return Backend.result("10", "注册信息已失效，请重新验证手机号码");
		}
		if (Backend.accountBy("idno", form.get("identitynumber")) != null) {
			return Backend.result("01", "该身份证号码已注册");
		}
		registration.put("secondorder", orderId()).put("idno", form.get("identitynumber"))
				.put("username", Backend.text(form.get("cusname"))).put("agent", form.get("agentpersonphone"));
		return new JSONObject(Backend.result("00", "身份信息校验成功")).put("resultorderid", registration.getString("secondorder")).toString();
	}

	/**
	 * registerprepare cusreg: step two done with these identity fields and a valid signature → the
	 * account (login password as sent, trade password from the PassGuard field), ready to log in.
	 */
	private static String createAccount(Map<String, String> form) throws Exception {
		String mobile = form.get("regmobile");
		JSONObject registration = registrations().optJSONObject(mobile);
		if (registration == null || !registration.optString("secondorder").equals(form.get("regsecsep"))
				|| !registration.getString("idno").equals(form.get("identitynumber"))
				|| !registration.getString("username").equals(Backend.text(form.get("cusname")))) {
			return Backend.result("03", "注册信息已失效，请重新注册");
		}
		if (!signature(form).equals(form.get("singerture"))) {
			return Backend.result("04", "签名校验失败");
		}
		if (Backend.account(mobile) != null) {
			return Backend.result("02", "该手机号已注册，请直接登录");
		}
		JSONArray accounts = Backend.state.getJSONArray("accounts");
		int userid = 1000;
		for (int i = 0; i < accounts.length(); i++) {
			userid = Math.max(userid, accounts.getJSONObject(i).optInt("userid"));
		}
		accounts.put(new JSONObject().put("mobile", mobile).put("password", form.get("loginpwd"))
				.put("tradepwd", PayApi.typed(form.get("pin"))).put("balance", 0).put("userid", String.valueOf(userid + 1))
				.put("username", registration.getString("username")).put("idno", registration.getString("idno"))
				.put("accounttype", "1").put("accountstate", "0").put("imsi", ""));
		registrations().remove(mobile);
		return Backend.result("00", "注册成功，请登录");
	}

	/** activationcontrol 100401: the activation code, to an account's mobile. */
	private static String sendActivationSms(Map<String, String> form) throws Exception {
		return sendCode(form.get("bindmobile"), "actsmscode", "01", "该手机号尚未开户");
	}

	/**
	 * activationcontrol 100400: an account waiting for activation (state 5), its name and ID number,
	 * the code last sent and the page key checked → its trade password set, state 0.
	 */
	private static String activate(Map<String, String> form) throws Exception {
		JSONObject page = new JSONObject(PasswordApi.des(form.get("pageDesString"), "ACTIVATION_DATA_KEY"));
		JSONObject account = Backend.account(page.optString("bindmobile"));
		if (account == null) {
			return Backend.result("01", "该手机号尚未开户");
		}
		if (!"5".equals(account.getString("accountstate"))) {
			return Backend.result("02", "该账户无需激活");
		}
		if (!account.optString("actsmscode").equals(page.optString("shortmess"))) {
			return Backend.result("03", "短信验证码错误");
		}
		if (!account.getString("idno").equals(page.optString("cerno"))
				|| !account.getString("username").equals(Backend.text(page.optString("cusname")))) {
			return Backend.result("04", "姓名或身份证号码与开户信息不符");
		}
		if (!PasswordApi.des(page.optString("pagekey"), "ACTIVATION_PAGE_KEY")
				.equals(page.getString("bindmobile") + page.getString("cerno") + page.getString("cusname"))) {
			return Backend.result("05", "页面校验失败");
		}
		account.remove("actsmscode");
		account.put("tradepwd", PayApi.typed(page.getString("pin"))).put("accountstate", "0");
		return Backend.result("00", "账户激活成功，请重新登录");
	}

	/** register.action sendsms: the code for recovering the login password of an account. */
	private static String sendPasswordSms(Map<String, String> form) throws Exception {
		return sendCode(form.get("mobile"), "pwdsmscode", "01", "该手机号尚未注册");
	}

	/**
	 * Sends a verification code to the account of the mobile and keeps it in the account under the key;
	 * rescode failCode with unknown when there is no such account.
	 */
	static String sendCode(String mobile, String key, String failCode, String unknown) throws Exception {
		JSONObject account = Backend.account(mobile);
		if (account == null) {
			return Backend.result(failCode, unknown);
		}
		account.put(key, Backend.sms(account.getString("mobile")));
		return Backend.result("00", "短信验证码已发送");
	}

	/** register.action querymypwd: name, ID number and code of the account checked → a new login password, sent by SMS. */
	private static String newPassword(Map<String, String> form) throws Exception {
		JSONObject account = Backend.account(form.get("regmobile"));
		String error = null;
		if (account == null) {
			error = "该手机号尚未注册";
		} else if (!account.optString("pwdsmscode").equals(form.get("shortmess"))) {
			error = "短信验证码错误";
		} else if (!account.getString("username").equals(form.get("cusname"))
				|| !account.getString("idno").equals(form.get("cerno"))) {
			error = "姓名或身份证号码与注册信息不符";
		}
		if (error != null) {
			return new JSONObject().put("regRtnSucc", false).put("regErrorInfo", error).toString();
		}
		String newPassword = String.format("%06d", random.nextInt(1000000));
		account.remove("pwdsmscode");
		account.put("password", newPassword);
		Backend.state.getJSONObject("sms").put(account.getString("mobile"), "您的新登录密码为：" + newPassword + "，请登录后及时修改。");
		return new JSONObject().put("regRtnSucc", true).put("regErrorInfo", "").toString();
	}

	/** The registrations under way, by mobile (state "registrations"). */
	private static JSONObject registrations() throws Exception {
		if (!Backend.state.has("registrations")) {
			Backend.state.put("registrations", new JSONObject());
		}
		return Backend.state.getJSONObject("registrations");
	}

	/**
	 * What Step3RegisterThread signs: every field but singerture and pin, sorted, as k=v joined by
	 * "&", "+" written %2B, through the signing helper's rule (lowercase hex MD5).
	 */
	private static String signature(Map<String, String> form) throws Exception {
		List<String> keys = new ArrayList<String>(form.keySet());
		keys.remove("singerture");
		keys.remove("pin");
		Collections.sort(keys);
		StringBuilder signed = new StringBuilder();
		for (String key : keys) {
			signed.append(signed.length() == 0 ? "" : "&").append(key).append('=').append(form.get(key));
		}
		return PasswordApi.md5(signed.toString().replace("+", "%2B"));
	}

	private static String orderId() {
		return System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
	}
}
