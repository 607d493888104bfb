package com.bradeno.mfsp.backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * The stand-in's payment contracts of the sign centre (签约中心). Online payment through Alipay (网上支付):
 * the contract (alipaysigncontract 672), signing and cancelling it (myaccounts 670) and changing its limit
 * (alipaysigncontract 671). UnionPay no-card payment (银联无卡支付): the contract (safecenter 1004) and
 * signing, changing the limits and cancelling it (register.action nocardpay). Each account keeps its
 * contracts: "alipay" {acct, limit (fen), signdate} and "nocard" {protocol, single, daily (fen), signdate},
 * absent while not signed. Changing a limit and the online-payment contract ask for the trade password;
 * an account in state 15 (must sign no-card payment before it may log in) signs before it has a session
 * and is in state 0 afterwards.
 */
final class ContractApi {

	/** Highest online-payment limit and no-card single and daily limits, in fen. */
	static final long ALIPAY_MAX = 500000, NOCARD_SINGLE_MAX = 500000, NOCARD_DAILY_MAX = 5000000;

	private ContractApi() {
	}

	static void register() {
		Backend.route("/mfspmobilejson/json/alipaysigncontract.action?reqtype=672", ContractApi::alipayContract);
		Backend.route("/mfspmobilejson/json/alipaysigncontract.action?reqtype=671", ContractApi::alipayLimit);
		Backend.route("/mfspmobilejson/json/myaccounts.action?reqtype=670", ContractApi::alipaySign);
		Backend.route("/mfspmobilejson/json/safecenter.action?changetype=1004", ContractApi::nocardContract);
		Backend.route("/mfspmobilejson/json/register.action?mothod=nocardpay", ContractApi::nocardSign);
	}

	/**
	 * alipaysigncontract 672: the logged-in account's online-payment contract as zfbktInfo, "|"-joined:
	 * mobile, sign date, name, id type, Alipay account, limit in fen (the last three empty while not signed).
	 */
	private static String alipayContract(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject alipay = account.optJSONObject("alipay");
		String info = account.getString("mobile") + "|" + (alipay == null ? "" : alipay.getString("signdate")) + "|"
				+ account.getString("username") + "|" + (alipay == null ? "||" : "01|" + alipay.getString("acct") + "|"
						+ alipay.getLong("limit"));
		return new JSONObject().put("accountstate", "0").put("rescode", "00").put("zfbktInfo", info).toString();
	}

	/**
	 * myaccounts 670: signs (sign_type 0) or cancels (1) the online-payment contract of the logged-in
	 * account, from the DES page: its mobile, the page key over mobile, Alipay account and order, the
	 * trade password, the Alipay account (an e-mail; for a cancel, the one signed) and the limit (0 < limit
	 * <= 5000 yuan).
	 */
	private static String alipaySign(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject page = new JSONObject(PasswordApi.des(form.get("pageString"), "ALIPAY_DATA_KEY"));
		String acct = page.getString("alipay_acct");
		String refusal = null;
		JSONObject alipay = account.optJSONObject("alipay");
		if (!account.getString("mobile").equals(page.getString("cus_openmobile"))
				|| !PasswordApi.des(page.getString("pagekey"), "ALIPAY_PAGE_KEY")
						.equals(page.getString("cus_openmobile") + acct + page.getString("order_id"))) {
			refusal = "签约信息校验失败";
		} else if (!account.getString("tradepwd").equals(PayApi.typed(page.getString("pin")))) {
			refusal = "交易密码错误";
		} else if ("0".equals(page.getString("sign_type"))) {
			long limit = Long.parseLong(page.getString("pay_limit"));
			if (alipay != null) {
				refusal = "您已经签约网上支付";
			} else if (!acct.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				refusal = "支付宝账号应为电子邮件格式";
			} else if (limit <= 0 || limit > ALIPAY_MAX) {
				refusal = "支付限额应大于0且不超过5000元";
			} else {
				account.put("alipay", new JSONObject().put("acct", acct).put("limit", limit).put("signdate", today()));
			}
		} else if ("1".equals(page.getString("sign_type"))) {
			if (alipay == null) {
				refusal = "您还没有签约网上支付";
			} else if (!alipay.getString("acct").equals(acct)) {
				refusal = "支付宝账号与签约账号不符";
			} else {
				account.remove("alipay");
			}
		} else {
			refusal = "不支持的签约类型";
		}
		return new JSONObject().put("accountstate", "0").put("responseCode", refusal == null ? "00" : "55")
				.put("responseDesc", refusal == null ? "成功" : refusal).toString();
	}

	/** alipaysigncontract 671: the signed online-payment contract's new limit (fen), with the trade password. */
	private static String alipayLimit(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject alipay = account.optJSONObject("alipay");
		long limit = Long.parseLong(form.get("zfbktLimitMoney"));
		String refusal = null;
		if (alipay == null) {
			refusal = "您还没有签约网上支付";
		} else if (!account.getString("tradepwd").equals(PayApi.typed(form.get("zfbktPin")))) {
			refusal = "交易密码错误";
		} else if (limit <= 0 || limit > ALIPAY_MAX) {
			refusal = "支付限额应大于0且不超过5000元";
		} else {
			alipay.put("limit", limit);
		}
		return new JSONObject().put("accountstate", "0").put("rescode", refusal == null ? "00" : "55")
				.put("resdesc", refusal == null ? "修改支付限额成功" : refusal).toString();
	}

	/**
	 * safecenter 1004: the logged-in account's no-card contract as signinfo, ten "|"-joined fields:
	 * protocol number, name, id type, state ("0" signed), sign date, one unused, the date again, the mobile,
	 * the single and daily limits in yuan; all but name, id type and mobile empty while not signed.
	 */
	private static String nocardContract(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject nocard = account.optJSONObject("nocard");
		String info = nocard == null ? "|" + account.getString("username") + "|01|||||" + account.getString("mobile") + "||"
				: nocard.getString("protocol") + "|" + account.getString("username") + "|01|0|" + nocard.getString("signdate")
						+ "||" + nocard.getString("signdate") + "|" + account.getString("mobile") + "|"
						+ InfoApi.yuan(nocard.getLong("single")) + "|" + InfoApi.yuan(nocard.getLong("daily"));
		return new JSONObject().put("accountstate", "0").put("rescode", "00").put("signinfo", info).toString();
	}

	/**
	 * register.action nocardpay: from the DES page, signs (signtype 0, signflag 0), changes the limits
	 * (signtype 1, with the trade password) or cancels (signflag 1) the no-card contract of the mobile
	 * cusopenmobile, which is the logged-in account's, or an account in state 15 before its first login.
	 * Limits: single 0 < x <= 5000 yuan, daily 0 < x <= 50000 yuan.
	 */
	private static String nocardSign(Map<String, String> form) throws Exception {
		JSONObject page = new JSONObject(PasswordApi.des(form.get("pageString"), "CHANGEME"));
		String mobile = page.getString("cusopenmobile");
		JSONObject account = Backend.current();
		if (account == null) {
			account = Backend.account(mobile);
			if (account != null && !"15".equals(account.getString("accountstate"))) {
				account = null;
			}
		}
		if (account == null) {
			return new JSONObject().put("resdesc", "登录超时，请重新登录").toString();
		}
		JSONObject nocard = account.optJSONObject("nocard");
		long single = Long.parseLong(page.getString("limitonecountmoney"));
		long daily = Long.parseLong(page.getString("limitonedaymoney"));
		String refusal = null;
		if (!account.getString("mobile").equals(mobile)) {
			refusal = "签约手机号与当前账户不符";
		} else if ("1".equals(page.getString("signflag"))) {
			if (nocard == null) {
				refusal = "您还没有签约银联在线支付";
			} else {
				account.remove("nocard");
			}
		} else if (single <= 0 || single > NOCARD_SINGLE_MAX) {
			refusal = "单笔限额超过规定的限额范围（0＜X≤5000）";
		} else if (daily <= 0 || daily > NOCARD_DAILY_MAX) {
			refusal = "单日限额超过规定的限额范围（0＜X≤50000）";
		} else if ("1".equals(page.getString("signtype"))) {
			if (nocard == null) {
				refusal = "您还没有签约银联在线支付";
			} else if (!account.optString("tradepwd").equals(PayApi.typed(page.getString("pin")))) {
				refusal = "交易密码错误";
			} else {
				nocard.put("single", single).put("daily", daily);
			}
		} else if (nocard != null) {
			refusal = "您已签约银联在线支付";
		} else {
			account.put("nocard", new JSONObject().put("protocol", "UP" + account.getString("userid") + System.currentTimeMillis())
					.put("single", single).put("daily", daily).put("signdate", today()));
			if ("15".equals(account.getString("accountstate"))) {
				account.put("accountstate", "0");
			}
		}
		return Backend.result(refusal == null ? "00" : "55", refusal == null ? "成功" : refusal);
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
