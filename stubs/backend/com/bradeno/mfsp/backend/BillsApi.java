package com.bradeno.mfsp.backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's water and electricity bills on myaccounts.action. Bills are kept in the seed's "bills": "water"
 * bills per area (paywaterarea: 2200 长沙, 0738 冷水江, 2204 衡阳) and bill number, "power" bills per user number;
 * each owes "owed" fen (冷水江 also a late fee "latefee") and lists in "payers" the mobiles that paid it (the bill
 * numbers an account paid before are its records, 691). A query (610 / 601 water, 650 power, 1650 power by
 * UnionPay card) shows what is owed; a payment (611 / 602, 651, 1651) goes through PayApi (the account, or for
 * 602 with paytype 001 and for 1651 the UnionPay card) and settles the bill; a settled bill is not paid again.
 */
final class BillsApi {

	private static final String PATH = "/mfspmobilejson/json/myaccounts.action?reqtype=";
	private static final String LSJ = "0738";
	private static final int PAGE_SIZE = 10;

	private BillsApi() {
	}

	static void register() {
		Backend.route(PATH + "691", BillsApi::records);
		Backend.route(PATH + "610", BillsApi::waterBill);
		Backend.route(PATH + "611", BillsApi::payWater);
		Backend.route(PATH + "601", BillsApi::lsjWaterBill);
		Backend.route(PATH + "602", BillsApi::payLsjWater);
		Backend.route(PATH + "650", BillsApi::powerBill);
		Backend.route(PATH + "651", BillsApi::payPower);
		Backend.route(PATH + "1650", BillsApi::upPowerBill);
		Backend.route(PATH + "1651", BillsApi::upPayPower);
	}

	/**
	 * 691 {tmfEasyPayHisPage.pageNo, easypay_type 93 water / 94 power}: the bill numbers the logged-in account paid
	 * before, a page of 10.
	 */
	private static String records(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		String type = form.get("easypay_type");
		JSONArray bills = Backend.state.getJSONObject("bills").getJSONArray("94".equals(type) ? "power" : "water");
		JSONArray paid = new JSONArray();
		for (int i = 0; i < bills.length(); i++) {
			JSONObject bill = bills.getJSONObject(i);
			if (paidBy(bill, account)) {
				paid.put(new JSONObject().put("account_no", bill.getString("no")).put("account_name", bill.getString("name"))
						.put("company_no", bill.optString("area", bill.optString("orgno")))
						.put("region_code", bill.getString("region")).put("trans_type", type)
						.put("company_name", bill.getString("company")));
			}
		}
		int pageNo = Integer.parseInt(form.getOrDefault("tmfEasyPayHisPage.pageNo", "1"));
		return new JSONObject().put("tmfEasyPayHisPage",
				new JSONObject().put("totalCount", paid.length()).put("result", Backend.rows(paid, pageNo, PAGE_SIZE))).toString();
	}

	/** 610 {paywaterarea 2200 / 2204, cusnumber}: the water bill, amounts in yuan; "null" for an unknown number. */
	private static String waterBill(Map<String, String> form) throws Exception {
		JSONObject bill = water(form.get("paywaterarea"), form.get("cusnumber"));
		if (bill == null) {
			return new JSONObject().put("payWaterFeeVO", "null").toString();
		}
		JSONObject vo = new JSONObject().put("acctno", bill.getString("no")).put("amount", InfoApi.yuan(due(bill)))
				.put("cons_name", bill.getString("name")).put("district", bill.getString("district")).put("feeItem", "水费")
				.put("infoNo", bill.getString("no")).put("phono", bill.getString("phone")).put("remark", "")
				.put("paywaterareacode", bill.getString("region")).put("signaturePack", "").put("waterGateWay", "")
				.put("backURL", "");
		return new JSONObject().put("payWaterFeeVO", vo).toString();
	}

	/**
	 * 611 {pageString: cus_openmobile, pay_fee (fen, 12 digits), pay_no, pin, paywaterarea, ...}: pays the water bill
	 * in full from the account.
	 */
	private static String payWater(Map<String, String> form) throws Exception {
		JSONObject page = new JSONObject(PasswordApi.des(form.get("pageString"), "<PAGE_STRING_DES_KEY>"));
		JSONObject bill = water(page.getString("paywaterarea"), page.getString("pay_no"));
		String refusal = settle(bill, Backend.account(page.getString("cus_openmobile")), page.getString("pin"),
				Long.parseLong(page.getString("pay_fee")), true, false, "缴水费 ");
		return refusal == null ? Backend.response("00", "缴水费成功") : Backend.response("55", refusal);
	}

	/**
	 * 601 {waterNo, paywaterarea 0738}: the 冷水江 water bill, amounts in fen: owefactpay owed, zhinajing the late fee,
	 * amount both; "null" for an unknown number.
	 */
	private static String lsjWaterBill(Map<String, String> form) throws Exception {
		JSONObject bill = water(LSJ, form.get("waterNo"));
		if (bill == null) {
			return new JSONObject().put("payWaterFeeVO", "null").toString();
		}
		JSONObject vo = new JSONObject().put("cons_name", bill.getString("name")).put("district", bill.getString("district"))
				.put("phono", bill.getString("phone")).put("amount", String.valueOf(due(bill)))
				.put("zhinajing", String.valueOf(bill.optLong("latefee"))).put("prepaybal", "0")
				.put("owefactpay", String.valueOf(bill.getLong("owed"))).put("payorderid", "").put("paytype", "")
				.put("infoNo", bill.getString("no"));
		return new JSONObject().put("payWaterFeeVO", vo).toString();
	}

	/**
	 * 602 {waterNo, pin, accountNumber, transAmount (fen, 12 digits), paytype 002 account / 001 UnionPay card}: pays
	 * the 冷水江 water bill in full.
	 */
	private static String payLsjWater(Map<String, String> form) throws Exception {
		String refusal = settle(water(LSJ, form.get("waterNo")), Backend.account(form.get("accountNumber")), form.get("pin"),
				Long.parseLong(form.get("transAmount")), true, "001".equals(form.get("paytype")), "缴水费 ");
		return refusal == null ? Backend.response("000", "缴水费成功") : Backend.response("55", refusal);
	}

	/**
	 * 650 {cusnumber}: the electricity bill; rcvblAmtSum is what is owed in fen, amount the same in yuan; "null"
	 * for an unknown number.
	 */
	private static String powerBill(Map<String, String> form) throws Exception {
		JSONObject bill = power(form.get("cusnumber"));
		if (bill == null) {
			return new JSONObject().put("payPowerFeeVO", "null").toString();
		}
		JSONObject vo = new JSONObject().put("acctno", bill.getString("no")).put("amount", InfoApi.yuan(due(bill)))
				.put("backURL", "").put("consName", bill.getString("name")).put("consNo", bill.getString("no"))
				.put("district", bill.getString("district")).put("elecAddr", bill.getString("address"))
				.put("feeItem", "电费").put("orgNo", bill.getString("orgno")).put("phono", bill.getString("phone"))
				.put("rcvblAmtSum", String.valueOf(due(bill))).put("rcvblDetail", due(bill) == 0 ? "" : bill.getString("detail"))
				.put("elctricinfo", bill.getString("usage")).put("remark", "").put("signaturePack", "")
				.put("powerGateWay", "");
		return new JSONObject().put("payPowerFeeVO", vo).toString();
	}

	/**
	 * 651 {pageString: cus_openmobile, pay_fee (fen, 12 digits), consno, pin, ...}: pays the electricity bill from
	 * the account; what is paid beyond the amount owed is paid in advance.
	 */
	private static String payPower(Map<String, String> form) throws Exception {
		JSONObject page = new JSONObject(PasswordApi.des(form.get("pageString"), "<PAGE_STRING_DES_KEY>"));
		String refusal = settle(power(page.getString("consno")), Backend.account(page.getString("cus_openmobile")),
				page.getString("pin"), Long.parseLong(page.getString("pay_fee")), false, false, "缴电费 ");
		return refusal == null ? Backend.response("00", "缴电费成功") : Backend.response("55", refusal);
	}

	/**
	 * 1650 {serveruserid}: the electricity bill for the UnionPay-card payment: addinfo "owing (0 owes, 1 not)|name|
	 * owed (fen)|late fee (fen)|address", protocol the power company's code.
	 */
	private static String upPowerBill(Map<String, String> form) throws Exception {
		JSONObject bill = power(form.get("serveruserid"));
		if (bill == null) {
			return new JSONObject().put("addinfo", "").put("protocol", "").put("responseCode", "25")
					.put("responseDesc", "未查询到该用户编号的电费信息").toString();
		}
		String addinfo = (due(bill) > 0 ? "0" : "1") + "|" + bill.getString("name") + "|" + due(bill) + "|0|"
				+ bill.getString("address");
		return new JSONObject().put("addinfo", addinfo).put("protocol", bill.getString("orgno")).put("responseCode", "000")
				.put("responseDesc", "查询成功").toString();
	}

	/**
	 * 1651 {serveruserid, pageString: accountno (the UnionPay card), amount (fen, 12 digits), pin, addinfo, protocol}:
	 * the logged-in account's bound card pays the electricity bill.
	 */
	private static String upPayPower(Map<String, String> form) throws Exception {
		JSONObject page = new JSONObject(PasswordApi.des(form.get("pageString"), "CHANGEME"));
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject bill = power(form.get("serveruserid"));
		if (bill != null && !bill.getString("orgno").equals(page.getString("protocol"))) {
			bill = null;
		}
		JSONObject card = AcquirerApi.cardBy("cardno", page.getString("accountno"));
		if (card == null || !account.getString("mobile").equals(card.getString("mobile"))) {
			return Backend.response("55", "您尚未关联该银行卡");
		}
		String refusal = settle(bill, account, page.getString("pin"), Long.parseLong(page.getString("amount")), false,
				true, "缴电费 ");
		return refusal == null ? Backend.response("000", "缴电费成功") : Backend.response("55", refusal);
	}

	/**
	 * Pays a bill: refused when the bill is unknown or settled, or (exact) when the amount is not what is owed;
	 * else PayApi debits the account or (byCard) its card, and the bill owes what is left (nothing when more was
	 * paid) and lists the account among its payers. Returns null when paid, else the refusal text.
	 */
	private static String settle(JSONObject bill, JSONObject account, String pin, long fen, boolean exact,
			boolean byCard, String what) throws Exception {
		if (bill == null) {
			return "未查询到缴费信息";
		}
		if (due(bill) == 0) {
			return "该账单已缴清，无需重复缴费";
		}
		if (exact && fen != due(bill)) {
			return "缴费金额与账单金额不符";
		}
		String refusal = byCard ? PayApi.payByCard(account, pin, fen, what + bill.getString("no"))
				: PayApi.pay(account, pin, fen, what + bill.getString("no"));
		if (refusal != null) {
			return refusal;
		}
		long left = Math.max(0, due(bill) - fen);
		bill.put("owed", left).put("latefee", 0);
		if (!paidBy(bill, account)) {
			bill.getJSONArray("payers").put(account.getString("mobile"));
		}
		return null;
	}

	/** Whether the account is among the bill's payers. */
	private static boolean paidBy(JSONObject bill, JSONObject account) throws Exception {
		JSONArray payers = bill.getJSONArray("payers");
		for (int i = 0; i < payers.length(); i++) {
			if (payers.getString(i).equals(account.getString("mobile"))) {
				return true;
			}
		}
		return false;
	}

	/** What a bill owes in fen: the amount owed and any late fee. */
	private static long due(JSONObject bill) throws Exception {
		return bill.getLong("owed") + bill.optLong("latefee");
	}

	private static JSONObject water(String area, String no) throws Exception {
		return find("water", area, no);
	}

	private static JSONObject power(String no) throws Exception {
		return find("power", null, no);
	}

	private static JSONObject find(String kind, String area, String no) throws Exception {
		JSONArray bills = Backend.state.getJSONObject("bills").getJSONArray(kind);
		for (int i = 0; i < bills.length(); i++) {
			JSONObject bill = bills.getJSONObject(i);
			if (bill.getString("no").equals(no) && (area == null || bill.getString("area").equals(area))) {
				return bill;
			}
		}
		return null;
	}
}
