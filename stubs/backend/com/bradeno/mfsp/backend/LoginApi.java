package com.bradeno.mfsp.backend;

import java.util.Map;

import org.json.JSONObject;

/** The stand-in's login service: userlogincheck.action (password and IMSI login) and the login SMS check. */
final class LoginApi {

	private static final String PATH = "/mfspmobilejson/json/userlogincheck.action";

	private LoginApi() {
	}

	static void register() {
		Backend.route(PATH + "?loginmethod=userpwdlogin", LoginApi::passwordLogin);
		Backend.route(PATH + "?loginmethod=imsilogin", LoginApi::imsiLogin);
		Backend.route("/mfspmobilejson/json/userlogincheck!sendsms.action", LoginApi::sendSms);
	}

	private static String passwordLogin(Map<String, String> form) throws Exception {
		JSONObject account = Backend.account(form.get("account"));
		if (account == null) {
			return reply("2", "该手机号尚未注册", null).toString();
		}
		if (!account.getString("password").equals(form.get("password"))) {
			return reply("3", "登录密码错误", account).toString();
		}
		// An account that asks for the SMS check logs in only with the code last sent to it, once.
		if (account.optBoolean("smscheck") && !("00".equals(form.get("logintype"))
				&& account.has("smscode") && account.getString("smscode").equals(form.get("clientmess")))) {
			return reply("7", "您的账户需要短信验证", account).toString();
		}
		account.remove("smscode");
		return login(account);
	}

	private static String imsiLogin(Map<String, String> form) throws Exception {
		JSONObject account = Backend.accountBy("imsi", form.get("imsi"));
		if (account == null) {
			return reply("6", "该手机未绑定账户", null).toString();
		}
		return login(account);
	}

	private static String login(JSONObject account) throws Exception {
		String state = account.getString("accountstate");
		JSONObject reply = reply(state, "5".equals(state) ? "您的账户尚未激活" : "15".equals(state) ? "请先签约无卡支付"
				: "登录成功", account);
		if ("5".equals(account.getString("accountstate"))) {
			reply.put("TBankRela", new JSONObject().put("identitynumber", account.getString("idno"))
					.put("cusname", account.getString("username")));
		}
		if ("0".equals(account.getString("accountstate"))) {
			Backend.state.put("current", account.getString("mobile"));
		}
		return reply.toString();
	}

	private static String sendSms(Map<String, String> form) throws Exception {
		JSONObject account = Backend.account(form.get("account"));
		if (account == null) {
			return reply("2", "该手机号尚未注册", null).toString();
		}
		// The check screen sends the login password as its MD5 (pagekey): a wrong one gets no code.
		if (!PasswordApi.md5(account.getString("password")).equals(form.get("pagekey"))) {
			return reply("3", "登录密码错误", account).toString();
		}
		String code = Backend.sms(account.getString("mobile"));
		account.put("smscode", code);
		return reply("0", "验证码已发送", account).toString();
	}

	private static JSONObject reply(String state, String desc, JSONObject account) throws Exception {
		JSONObject reply = new JSONObject().put("accountstate", state).put("resdesc", desc);
		reply.put("account", account == null ? "null" : account.getString("mobile"));
		reply.put("accounttype", account == null ? "" : account.getString("accounttype"));
		reply.put("userid", account == null ? "" : account.getString("userid"));
		reply.put("username", account == null ? "" : account.getString("username"));
		return reply;
	}
}
