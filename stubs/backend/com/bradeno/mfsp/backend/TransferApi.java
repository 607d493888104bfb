package com.bradeno.mfsp.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's transfers (账户转账): the transfer orders that PayMoneyApi's payment route (myaccounts 513)
 * hands over (cstradecode 731158 to a wallet user, transtype "00", or to a bank card, "01"; 731174 to a
 * company account), the recent bank payees (512 for bank cards; 517 is PayMoneyApi's, from the same list;
 * delete 515), the common contacts (514, delete 516), the records (510 bank-card and company transfers, 511
 * the status of one; transferorder!list / !detail the transfers to wallet users), the receipt image
 * (receipt.example itext!generate.action, a JPEG drawn from the order) and the transfer banks
 * (lastversion!queryBankListOfZhuanZhang). The payee lookup (710) is AAApi's, the nearby users (750)
 * PayMoneyApi's.
 * The payer pays through PayApi.pay (trade password, balance, its trade record); a wallet payee is
 * credited at once, gets a trade "收到转账" and becomes a common contact of the payer; a bank payee is
 * recorded as a recent payee, and its order stays "1" (processing) until the bank's answer is asked for
 * (511), which finishes it ("2").
 * State: the top-level "transfers": "orders" (orderid, tradecode, transtype, from, to, toname, bankno,
 * bankname, amount in fen, date, status "1"/"2", overdate, remark); the account's "recentpayees" (id, code
 * = trade code, accountno, accountname, bankno, bankname, newest first) and "contacts" (pkid, name, mobile,
 * transtype).
 */
final class TransferApi {

	private static final String PATH = "/mfspmobilejson/json/myaccounts.action?reqtype=";
	private static final int PAGE_SIZE = 10;

	private TransferApi() {
	}

	static void register() {
		Backend.route(PATH + "512", form -> recentPayees("731158"));
		Backend.route(PATH + "515", TransferApi::deletePayee);
		Backend.route(PATH + "514", TransferApi::commonContacts);
		Backend.route(PATH + "516", TransferApi::deleteContact);
		Backend.route(PATH + "510", TransferApi::records);
		Backend.route(PATH + "511", TransferApi::status);
		Backend.route("/mfspmobilejson/json/transferorder!list.action", TransferApi::walletRecords);
		Backend.route("/mfspmobilejson/json/transferorder!detail.action", TransferApi::walletDetail);
		Backend.routeBytes("/business/itext!generate.action", TransferApi::receipt);
		Backend.route("/mfspmobilejson/json/lastversion!queryBankListOfZhuanZhang.action",
				form -> new JSONObject().put("banklist", Backend.state.getJSONArray("banks")).toString());
	}

	/**
	 * 513 for cstradecode 731158 / 731174 (PayMoneyApi.payOrder hands these over): pays the order (the
	 * decrypted pageDesString): transfer_money fen (12 digits) from the logged-in payer with pay_pin, to the
	 * wallet user openmobile_to (transtype "00") or to the bank account bankcard of bankcusname at
	 * bankno/bankname (Base64 names).
	 */
	static String transfer(JSONObject payer, JSONObject order, Map<String, String> form) throws Exception {
		String tradeCode = form.get("cstradecode");
		long amount = Long.parseLong(order.getString("transfer_money"));
		boolean wallet = "00".equals(order.getString("transtype"));
		JSONObject payee = null;
		String to;
		String toName;
		String what;
		if (wallet) {
			to = order.getString("openmobile_to");
			payee = active(to);
			if (payee == null) {
				return Backend.response("55", "收款账号尚未开通或未激活掌钱业务。");
			}
			if (payee == payer) {
				return Backend.response("55", "不能向本人账户转账");
			}
			toName = payee.getString("username");
			what = "转账给" + toName;
		} else {
			to = order.getString("bankcard");
			toName = Backend.mimeText(order.getString("bankcusname"));
			if (to.isEmpty() || toName.isEmpty()) {
				return Backend.response("55", "请输入收款账户和户名");
			}
			what = ("731174".equals(tradeCode) ? "转账到公司账户 " : "向银行卡转账 ") + toName;
		}
		String refusal = PayApi.pay(payer, order.getString("pay_pin"), amount, what);
		if (refusal != null) {
			return Backend.response("55", refusal);
		}
		String now = Backend.now();
		if (wallet) {
			PayApi.credit(payee, order.getString("orderid"), amount, "收到转账");
			addContact(payer, payee, tradeCode);
		} else {
			addPayee(payer, tradeCode, to, toName, order.getString("bankno"), Backend.mimeText(order.getString("bankname")));
		}
		transfers().getJSONArray("orders").put(new JSONObject().put("orderid", order.getString("orderid"))
				.put("tradecode", tradeCode).put("transtype", order.getString("transtype"))
				.put("from", payer.getString("mobile")).put("to", to).put("toname", toName)
				.put("bankno", order.getString("bankno")).put("bankname", Backend.mimeText(order.getString("bankname")))
				.put("amount", amount).put("date", now).put("status", wallet ? "2" : "1")
				.put("overdate", wallet ? now : "").put("remark", Backend.mimeText(form.getOrDefault("trmo", ""))));
		return Backend.response("00", wallet ? "转账成功" : "转账申请已受理，款项将转入收款银行账户");
	}

	/**
	 * 512 (bank cards, trade code 731158) and PayMoneyApi's 517 (the code the request names): the logged-in
	 * account's recent payees of the trade code, newest first: [id, accountno, bankname, accountname, bankno].
	 */
	static String recentPayees(String code) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONArray list = new JSONArray();
		JSONArray payees = account.optJSONArray("recentpayees");
		for (int i = 0; payees != null && i < payees.length(); i++) {
			JSONObject p = payees.getJSONObject(i);
			if (p.getString("code").equals(code)) {
				list.put(new JSONArray().put(p.getString("id")).put(p.getString("accountno")).put(p.getString("bankname"))
						.put(p.getString("accountname")).put(p.getString("bankno")));
			}
		}
		return new JSONObject().put("recenttransinfo", list).toString();
	}

	/** 515: removes one of the logged-in account's recent bank payees (recenttranscardid). */
	private static String deletePayee(Map<String, String> form) throws Exception {
		return delete("recentpayees", "id", form.get("recenttranscardid"), "该记录不存在");
	}

	/**
	 * 514: the logged-in account's common contacts ("contacts": pkid, name, mobile, transtype) for the
	 * trade type serchtranstype, all on one page.
	 */
	private static String commonContacts(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONArray result = new JSONArray();
		JSONArray contacts = account.optJSONArray("contacts");
		for (int i = 0; contacts != null && i < contacts.length(); i++) {
			JSONObject c = contacts.getJSONObject(i);
			if (c.getString("transtype").equals(form.get("serchtranstype"))) {
				result.put(new JSONObject().put("constantsname", c.getString("name")).put("constantsno", c.getString("mobile"))
						.put("mymobileno", account.getString("mobile")).put("pkid", c.getString("pkid")));
			}
		}
		JSONObject info = new JSONObject().put("totalCount", result.length()).put("totalPages", 1).put("pageNo", 1)
				.put("result", result);
		return new JSONObject().put("contactVO", new JSONObject().put("myContactInfo", info)).toString();
	}

	/** 516: removes one of the logged-in account's common contacts. */
	private static String deleteContact(Map<String, String> form) throws Exception {
		return delete("contacts", "pkid", form.get("pkid"), "该联系人不存在");
	}

	/** Removes the entry whose key has the value from the logged-in account's list; missing: the reply when none has. */
	private static String delete(String list, String key, String value, String missing) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONArray entries = account.optJSONArray(list);
		for (int i = 0; entries != null && i < entries.length(); i++) {
			if (entries.getJSONObject(i).getString(key).equals(value)) {
				entries.remove(i);
				return Backend.response("00", "删除成功");
			}
		}
		return Backend.response("55", missing);
	}

	/** 510: the logged-in account's bank-account transfers of the trade code mfsptradecode, newest first, pages of 10. */
	private static String records(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONArray list = new JSONArray();
		JSONArray orders = transfers().getJSONArray("orders");
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject o = orders.getJSONObject(i);
			if (o.getString("from").equals(account.getString("mobile")) && o.getString("tradecode").equals(form.get("mfsptradecode"))
					&& "01".equals(o.getString("transtype"))) {
				list.put(new JSONObject().put("amount", InfoApi.yuan(o.getLong("amount"))).put("createdate", date(o.getString("date")))
						.put("paycount", o.getString("from")).put("receivecountname", o.getString("toname"))
						.put("receivecountno", o.getString("to")).put("recivebankname", o.getString("bankname"))
						.put("recivebankno", o.getString("bankno")).put("recivetype", o.getString("transtype"))
						.put("transid", o.getString("orderid")).put("transorderdesc", desc(o)).put("transordertype", o.getString("status"))
						.put("transoverdate", date(o.getString("overdate"))));
			}
		}
		int pageNo = Integer.parseInt(form.getOrDefault("transdetailPage.pageNo", "1"));
		return new JSONObject().put("transdetailPage", page(list, pageNo)).toString();
	}

	/** 511: the status of the logged-in account's order cstransorderid; the bank's answer finishes a processing one. */
	private static String status(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject order = order(form.get("cstransorderid"), account.getString("mobile"));
		if (order == null) {
			return new JSONObject().put("resdesc", "没有找到该笔交易").toString();
		}
		if ("1".equals(order.getString("status"))) {
			order.put("status", "2").put("overdate", Backend.now());
		}
		return new JSONObject().put("cstransordertype", desc(order)).put("responseCode", "00").toString();
	}

	/** transferorder!list: the logged-in account's transfers to wallet users, newest first, tradeList.pageSize a page. */
	private static String walletRecords(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONArray list = new JSONArray();
		JSONArray orders = transfers().getJSONArray("orders");
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject o = orders.getJSONObject(i);
			if (o.getString("from").equals(account.getString("mobile")) && "00".equals(o.getString("transtype"))) {
				list.put(new JSONObject().put("cusbankcard", "").put("id", String.valueOf(i + 1)).put("orderid", o.getString("orderid"))
						.put("paycusno", account.getString("userid")).put("status", o.getString("status"))
						.put("tradedate", o.getString("date")).put("trademobile", o.getString("from"))
						.put("trademoney", InfoApi.yuan(o.getLong("amount"))).put("trademoneyinorout", "01")
						.put("tradename", "付款【向" + o.getString("toname") + "】").put("tradetype", "11")
						.put("uniid", o.getString("orderid")));
			}
		}
		int size = Integer.parseInt(form.getOrDefault("tradeList.pageSize", String.valueOf(PAGE_SIZE)));
		int pageNo = Integer.parseInt(form.getOrDefault("tradeList.pageNo", "1"));
		return new JSONObject().put("tradeList", new JSONObject().put("totalCount", list.length()).put("pageNo", pageNo)
				.put("result", Backend.rows(list, pageNo, size))).toString();
	}

	/** transferorder!detail: the two legs of the logged-in account's wallet transfer orderId, the payee's first. */
	private static String walletDetail(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject order = order(form.get("orderId"), account.getString("mobile"));
		if (order == null || !"00".equals(order.getString("transtype"))) {
			return new JSONObject().put("resdesc", "没有找到该笔交易").toString();
		}
		String money = InfoApi.yuan(order.getLong("amount"));
		JSONArray detail = new JSONArray()
				.put(new JSONObject().put("trademobile", order.getString("to")).put("trademoney", money).put("trademoneyinorout", "00"))
				.put(new JSONObject().put("trademobile", order.getString("from")).put("trademoney", money).put("trademoneyinorout", "01"));
		return new JSONObject().put("detail", detail).toString();
	}

	/**
	 * itext!generate (receipt.example): the receipt of clientUser's finished order orderId, a JPEG with the
	 * order's lines; none (404) for another's order or one not finished.
	 */
	private static byte[] receipt(Map<String, String> form) throws Exception {
		JSONObject order = order(form.get("orderId"), form.get("clientUser"));
		if (order == null || !"2".equals(order.getString("status"))) {
			return null;
		}
		String[] lines = { "电子回执", "交易流水号：" + order.getString("orderid"), "交易时间：" + date(order.getString("date")),
				"付款账户：" + order.getString("from"), "收款户名：" + order.getString("toname"), "收款账户：" + order.getString("to"),
				"收款银行：" + order.getString("bankname"), "转账金额：" + InfoApi.yuan(order.getLong("amount")) + "元",
				"用途：" + order.getString("remark"), "交易状态：" + desc(order) };
		return receipt(lines, false, 12, 30, 32);
	}

	/**
	 * A receipt as the itext service draws it (transfers, TrafficApi's fines): a 248x352 JPEG, black on white,
	 * framed or not, a line of text every step pixels from (left, top).
	 */
	static byte[] receipt(String[] lines, boolean framed, int left, int top, int step) throws Exception {
		BufferedImage image = new BufferedImage(248, 352, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.BLACK);
		if (framed) {
			g.drawRect(8, 8, 231, 335);
		}
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], left, top + step * i);
		}
		g.dispose();
		return Backend.encode(image, "jpg");
	}

	/** The account of the number when it is open and active, else null. */
	static JSONObject active(String mobile) throws Exception {
		JSONObject account = Backend.account(mobile);
		return account != null && "0".equals(account.optString("accountstate")) ? account : null;
	}

	/** Adds the wallet payee to the payer's common contacts of the trade type, once. */
	private static void addContact(JSONObject payer, JSONObject payee, String tradeCode) throws Exception {
		if (!payer.has("contacts")) {
			payer.put("contacts", new JSONArray());
		}
		JSONArray contacts = payer.getJSONArray("contacts");
		int last = 0;
		for (int i = 0; i < contacts.length(); i++) {
			JSONObject c = contacts.getJSONObject(i);
			if (c.getString("mobile").equals(payee.getString("mobile")) && c.getString("transtype").equals(tradeCode)) {
				return;
			}
			last = Math.max(last, Integer.parseInt(c.getString("pkid")));
		}
		contacts.put(new JSONObject().put("pkid", String.valueOf(last + 1)).put("name", payee.getString("username"))
				.put("mobile", payee.getString("mobile")).put("transtype", tradeCode));
	}

	/** Puts the bank payee first in the payer's recent payees of the trade code (once per account number). */
	static void addPayee(JSONObject payer, String tradeCode, String accountNo, String name, String bankNo, String bankName)
			throws Exception {
		JSONArray old = payer.optJSONArray("recentpayees");
		JSONArray payees = new JSONArray();
		int id = 1;
		for (int i = 0; old != null && i < old.length(); i++) {
			id = Math.max(id, Integer.parseInt(old.getJSONObject(i).getString("id")) + 1);
		}
		payees.put(new JSONObject().put("id", String.valueOf(id)).put("code", tradeCode).put("accountno", accountNo)
				.put("accountname", name).put("bankno", bankNo).put("bankname", bankName));
		for (int i = 0; old != null && i < old.length(); i++) {
			JSONObject p = old.getJSONObject(i);
			if (!(p.getString("code").equals(tradeCode) && p.getString("accountno").equals(accountNo))) {
				payees.put(p);
			}
		}
		payer.put("recentpayees", payees);
	}

	/** The order orderid that the mobile paid, or null. */
	private static JSONObject order(String orderId, String mobile) throws Exception {
		JSONArray orders = transfers().getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (o.getString("orderid").equals(orderId) && o.getString("from").equals(mobile)) {
				return o;
			}
		}
		return null;
	}

	private static JSONObject transfers() throws Exception {
		return Backend.state.getJSONObject("transfers");
	}

	private static String desc(JSONObject order) throws Exception {
		return "2".equals(order.getString("status")) ? "交易成功" : "正在处理";
	}

	/** A paging object of one page (10 rows) of the list. */
	private static JSONObject page(JSONArray all, int pageNo) throws Exception {
		return new JSONObject().put("totalCount", all.length()).put("totalPages", Math.max(1, (all.length() + PAGE_SIZE - 1) / PAGE_SIZE))
				.put("pageNo", pageNo).put("result", Backend.rows(all, pageNo, PAGE_SIZE));
	}

	/** "2013-02-10T14:35:00" as shown: "2013-02-10 14:35:00". */
	private static String date(String isoDate) {
		return isoDate.replace('T', ' ');
	}
}
