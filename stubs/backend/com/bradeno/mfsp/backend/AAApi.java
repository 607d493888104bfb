package com.bradeno.mfsp.backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's AA split bills (aaplantrans.action): 520 creates a bill, 521 lists the bills to pay
 * (transquerytype 1) and the bills created (2), a bill's members (3), reminds a member (4), closes a bill (5);
 * 522 pays a member's share from the shared payment step. Also the wallet-user lookup (myaccounts 710) that
 * adds a member (and picks a transfer payee). State "aa": the bills, each {transseq, reason, creator,
 * creatorname, transtype (1 wallet account, 2 bank card), bankname, bankcode, card, accountname, amount (yuan),
 * date, closed ("1" open, "2" all paid, "3" closed), members [{mobile, name, amount (yuan), order, status
 * ("1" to pay, "2" paid), collection (reminders)}]}; the creator's own share counts as paid.
 */
final class AAApi {

	private static final String PATH = "/mfspmobilejson/json/aaplantrans.action?reqtype=";
	private static final int PAGE = 10;
	private static long lastSeq;

	private AAApi() {
	}

	static void register() {
		Backend.route(PATH + "520", AAApi::create);
		Backend.route(PATH + "521", AAApi::query);
		Backend.route(PATH + "522", AAApi::pay);
		Backend.route("/mfspmobilejson/json/myaccounts.action?reqtype=710", AAApi::walletUser);
	}

	/** myaccounts 710: the wallet account of contactTelNo as contactVO {contactName, telNo}, or "null". */
	private static String walletUser(Map<String, String> form) throws Exception {
		if (Backend.current() == null) {
			return Backend.loggedOut();
		}
		JSONObject account = Backend.account(form.get("contactTelNo"));
		Object vo = account == null || !"0".equals(account.getString("accountstate")) ? "null"
				: new JSONObject().put("contactName", account.getString("username")).put("telNo", account.getString("mobile"));
		return new JSONObject().put("contactVO", vo).toString();
	}

	/**
	 * 520: a bill of the logged-in account for the members transMobile with their shares transAAAmount and
	 * names transCusName (lists ending in ","); the shares must add up to transAllAmount.
	 */
	private static String create(Map<String, String> form) throws Exception {
		JSONObject creator = Backend.current();
		if (creator == null) {
			return Backend.loggedOut();
		}
		String[] mobiles = form.get("transMobile").split(",");
		String[] amounts = form.get("transAAAmount").split(",");
		String[] names = form.get("transCusName").split(",", -1);
		BigDecimal sum = BigDecimal.ZERO;
		int others = 0;
		JSONArray members = new JSONArray();
		String seq = seq();
		for (int i = 0; i < mobiles.length && mobiles.length == amounts.length; i++) {
			BigDecimal share = new BigDecimal(amounts[i]);
			if (share.signum() <= 0) {
				return created("55", "AA成员金额须大于0");
			}
			sum = sum.add(share);
			boolean self = mobiles[i].equals(creator.getString("mobile"));
			others += self ? 0 : 1;
			members.put(new JSONObject().put("mobile", mobiles[i]).put("name", names[i]).put("amount", amounts[i])
					.put("order", seq + String.format("%02d", i + 1)).put("status", self ? "2" : "1").put("collection", 0));
		}
		if (mobiles.length != amounts.length || others == 0) {
			return created("55", "请添加AA收款成员");
		}
		if (sum.compareTo(new BigDecimal(form.get("transAllAmount"))) != 0) {
			return created("55", "各成员金额之和与收款总金额不一致");
		}
		bills().put(new JSONObject().put("transseq", seq).put("reason", form.get("transReason"))
				.put("creator", creator.getString("mobile")).put("creatorname", creator.getString("username"))
				.put("transtype", form.get("transType")).put("bankname", form.get("transBankName"))
				.put("bankcode", form.get("transBankCode")).put("card", form.get("transCard"))
				.put("accountname", form.get("transName")).put("amount", form.get("transAllAmount"))
				.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).put("closed", "1")
				.put("members", members));
		return created("00", "AA收款创建成功");
	}

	/** 521: the sub-query transquerytype. */
	private static String query(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		String mobile = account.getString("mobile");
		switch (form.get("transquerytype")) {
		case "1":
			return new JSONObject().put("tmfAaTransInfoPage", page(toPay(mobile), form.get("tmfAaTransInfoPage.pageNo")))
					.toString();
		case "2":
			return new JSONObject().put("tmfAaTransCreatePage", page(createdBy(mobile), form.get("tmfAaTransCreatePage.pageNo")))
					.toString();
		case "3":
			return members(form.get("transeq"));
		case "4":
			return remind(form.get("collorderid"));
		case "5":
			return close(form.get("closetranseq"), mobile);
		default:
			return new JSONObject().put("accountstate", "0").put("resdesc", "查询类型错误").toString();
		}
	}

	/** 521/1: the shares the account is to pay or has paid, newest bill first. */
	private static JSONArray toPay(String mobile) throws Exception {
		JSONArray result = new JSONArray();
		JSONArray bills = bills();
		for (int b = bills.length() - 1; b >= 0; b--) {
			JSONObject bill = bills.getJSONObject(b);
			JSONArray members = bill.getJSONArray("members");
			for (int i = 0; i < members.length(); i++) {
				JSONObject m = members.getJSONObject(i);
				if (m.getString("mobile").equals(mobile) && !mobile.equals(bill.getString("creator"))) {
					result.put(item(bill, m).put("transname", payee(bill)).put("transmobilename", bill.getString("creatorname"))
							.put("transmobile", bill.getString("creator")).put("transdate", bill.getString("date"))
							.put("transcard", bill.getString("card")).put("transbankcode", bill.getString("bankcode"))
							.put("transstatus", "1".equals(m.getString("status")) && "3".equals(bill.getString("closed")) ? "3"
									: m.getString("status"))
							.put("transtype", bill.getString("transtype")));
				}
			}
		}
		return result;
	}

	/** 521/2: the bills the account created, newest first; transcusname lists the other members. */
	private static JSONArray createdBy(String mobile) throws Exception {
		JSONArray result = new JSONArray();
		JSONArray bills = bills();
		for (int b = bills.length() - 1; b >= 0; b--) {
			JSONObject bill = bills.getJSONObject(b);
			if (bill.getString("creator").equals(mobile)) {
				StringBuilder names = new StringBuilder();
				JSONArray members = bill.getJSONArray("members");
				for (int i = 0; i < members.length(); i++) {
					if (!members.getJSONObject(i).getString("mobile").equals(mobile)) {
						names.append(names.length() == 0 ? "" : ",").append(members.getJSONObject(i).getString("name"));
					}
				}
				result.put(new JSONObject().put("transseq", bill.getString("transseq")).put("transreason", bill.getString("reason"))
						.put("transamount", bill.getString("amount")).put("transclosed", bill.getString("closed"))
						.put("transcusname", names.toString()).put("transmobile", mobile).put("transname", payee(bill))
						.put("transcard", bill.getString("card")).put("transtype", bill.getString("transtype"))
						.put("transdate", bill.getString("date")));
			}
		}
		return result;
	}

	/** 521/3: every member of the bill with its share and whether it is paid. */
	private static String members(String seq) throws Exception {
		JSONObject bill = bill(seq);
		if (bill == null) {
			return new JSONObject().put("resdesc", "该AA收款项不存在").toString();
		}
		JSONArray list = new JSONArray();
		JSONArray members = bill.getJSONArray("members");
		for (int i = 0; i < members.length(); i++) {
			list.put(item(bill, members.getJSONObject(i)).put("transstatus", members.getJSONObject(i).getString("status")));
		}
		return new JSONObject().put("transInfoList", list).toString();
	}

	/** 521/4: reminds the member of the order to pay (counted in its collection). */
	private static String remind(String order) throws Exception {
		JSONObject member = member(order);
		if (member == null || !"1".equals(member.getString("status"))) {
			return new JSONObject().put("collrescode", "55").put("collresdesc", "该成员无需催收").toString();
		}
		member.put("collection", member.getInt("collection") + 1);
		return new JSONObject().put("collrescode", "00").put("collresdesc", "催收已发送").toString();
	}

	/** 521/5: closes an open bill of the account; its unpaid members no longer pay. */
	private static String close(String seq, String mobile) throws Exception {
		JSONObject bill = bill(seq);
		if (bill == null || !bill.getString("creator").equals(mobile) || !"1".equals(bill.getString("closed"))) {
			return new JSONObject().put("closerescode", "55").put("closeresdesc", "该AA收款项不能关闭").toString();
		}
		bill.put("closed", "3");
		return new JSONObject().put("closerescode", "00").put("closeresdesc", "AA收款项已关闭").toString();
	}

	/**
	 * 522: pays a share. pageDesString carries the order (orderid = the member's order, openmobile_from the
	 * payer, transfer_money in fen, pay_pin the trade password); the share goes to the creator's account.
	 */
	private static String pay(Map<String, String> form) throws Exception {
		JSONObject order = new JSONObject(PasswordApi.des(form.get("pageDesString"), "<TRANSFER_PAGE_DES_KEY>"));
		JSONObject member = member(order.getString("orderid"));
		JSONObject bill = member == null ? null : bill(member.getString("order").substring(0, member.getString("order").length() - 2));
		if (member == null || !member.getString("mobile").equals(order.getString("openmobile_from"))) {
			return Backend.response("55", "该AA付款项不存在");
		}
		if ("2".equals(member.getString("status"))) {
			return Backend.response("55", "该AA款项已付款，请勿重复付款");
		}
		if (!"1".equals(bill.getString("closed"))) {
			return Backend.response("55", "该AA收款项已关闭");
		}
		long fen = PayApi.fen(member.getString("amount"));
		if (Long.parseLong(order.getString("transfer_money")) != fen) {
			return Backend.response("55", "付款金额与AA金额不符");
		}
		String refusal = PayApi.pay(Backend.account(member.getString("mobile")), order.getString("pay_pin"), fen,
				"AA付款 " + bill.getString("reason"));
		if (refusal != null) {
			return Backend.response("55", refusal);
		}
		member.put("status", "2");
		JSONObject creator = Backend.account(bill.getString("creator"));
		creator.put("balance", creator.getLong("balance") + fen);
		JSONArray members = bill.getJSONArray("members");
		boolean all = true;
		for (int i = 0; i < members.length(); i++) {
			all &= "2".equals(members.getJSONObject(i).getString("status"));
		}
		bill.put("closed", all ? "2" : "1");
		return Backend.response("00", "AA付款成功");
	}

	/** The fields of a member's row that the pay list and the member list share. */
	private static JSONObject item(JSONObject bill, JSONObject member) throws Exception {
		return new JSONObject().put("transseq", bill.getString("transseq")).put("transorder", member.getString("order"))
				.put("transreason", bill.getString("reason")).put("transamount", member.getString("amount"))
				.put("transcusname", member.getString("name")).put("transcurmobile", member.getString("mobile"))
				.put("collection", String.valueOf(member.getInt("collection"))).put("transbankname", bill.getString("bankname"));
	}

	/** Who receives: the creator's wallet account, or the bank account's holder. */
	private static String payee(JSONObject bill) throws Exception {
		return "1".equals(bill.getString("transtype")) ? bill.getString("creatorname") : bill.getString("accountname");
	}

	private static JSONObject page(JSONArray all, String pageNo) throws Exception {
		int page = Math.max(1, Integer.parseInt(pageNo));
		return new JSONObject().put("totalCount", all.length()).put("pageNo", page).put("result", Backend.rows(all, page, PAGE));
	}

	private static JSONArray bills() throws Exception {
		if (!Backend.state.has("aa")) {
			Backend.state.put("aa", new JSONArray());
		}
		return Backend.state.getJSONArray("aa");
	}

	private static JSONObject bill(String seq) throws Exception {
		JSONArray bills = bills();
		for (int i = 0; i < bills.length(); i++) {
			if (bills.getJSONObject(i).getString("transseq").equals(seq)) {
				return bills.getJSONObject(i);
			}
		}
		return null;
	}

	/** The member whose order this is (the bill's transseq and two digits). */
	private static JSONObject member(String order) throws Exception {
		JSONObject bill = order == null || order.length() < 3 ? null : bill(order.substring(0, order.length() - 2));
		JSONArray members = bill == null ? new JSONArray() : bill.getJSONArray("members");
		for (int i = 0; i < members.length(); i++) {
			if (members.getJSONObject(i).getString("order").equals(order)) {
				return members.getJSONObject(i);
			}
		}
		return null;
	}

	private static synchronized String seq() {
		lastSeq = Math.max(lastSeq + 1, System.currentTimeMillis());
		return "AA" + lastSeq;
	}

	private static String created(String code, String desc) throws Exception {
		return new JSONObject().put("transrescode", code).put("transresdesc", desc).toString();
	}
}
