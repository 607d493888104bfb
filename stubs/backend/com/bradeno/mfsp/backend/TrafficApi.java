package com.bradeno.mfsp.backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's traffic fines (交通违法罚款) on /mfspmobilejson/traffic/finepay!*.action and their receipt image
 * (/business/itext!traffic.action). State: the seed's "traffic": "plates" (carNum, driverName, driverCode and the
 * plate's "fines": decisionNo, fineInfo, illegalTime, orgCode, orgName, fineAmount, plusAmount, otherAmount in fen)
 * and "orders" (an order to pay one fine, made by finepay!save: orderId, mobile, decisionNo, createTime, busiStatus
 * "01" unpaid / "00" paid, and once paid tradeTime, payAccount, payName, transactionId). A fine is settled when one
 * of its orders is paid.
 */
final class TrafficApi {

	private static final String PATH = "/mfspmobilejson/traffic/finepay!";

	private TrafficApi() {
	}

	static void register() {
		Backend.route(PATH + "input.action", TrafficApi::input);
		Backend.route(PATH + "save.action", TrafficApi::save);
		Backend.route(PATH + "payment.action", TrafficApi::payment);
		Backend.route(PATH + "list.action", TrafficApi::list);
		Backend.routeBytes("/business/itext!traffic.action", TrafficApi::receipt);
	}

	private static JSONObject seed() throws Exception {
		return Backend.state.getJSONObject("traffic");
	}

	/**
	 * input {decisionNo}: the fine with that decision number; or, for a plate number (carNum), the plate's oldest
	 * unsettled fine, an empty decision when it has none. A settled fine or an unknown number is refused.
	 */
	private static String input(Map<String, String> form) throws Exception {
		String number = form.get("decisionNo");
		JSONObject plate = plateOf(number);
		JSONObject fine = plate == null ? null : fine(plate, number);
		if (plate == null) {
			plate = Backend.find(seed().getJSONArray("plates"), "carNum", number);
			JSONArray fines = plate == null ? new JSONArray() : plate.getJSONArray("fines");
			for (int i = 0; fine == null && i < fines.length(); i++) {
				if (!settled(fines.getJSONObject(i).getString("decisionNo"))) {
					fine = fines.getJSONObject(i);
				}
			}
			if (plate != null && fine == null) {
				JSONObject none = new JSONObject();
				for (String key : new String[] { "fineInfo", "carNum", "decisionNo", "driverName", "fineAmount",
						"fineAmountFmt", "illegalTime", "orgCode", "orgName", "otherAmount", "otherAmountFmt", "plusAmount",
						"plusAmountFmt", "totalAmount", "totalAmountFmt", "driverCode" }) {
					none.put(key, "");
				}
				return new JSONObject().put("result", result("00", "该车辆没有未缴的违法罚款")).put("decision", none).toString();
			}
		}
		if (fine == null) {
			return new JSONObject().put("result", result("01", "未查询到该处罚决定书，请核对编号"))
					.put("decision", new JSONObject()).toString();
		}
		if (settled(fine.getString("decisionNo"))) {
			return new JSONObject().put("result", result("01", "该处罚决定书的罚款已缴纳，无需重复缴款"))
					.put("decision", new JSONObject()).toString();
		}
		JSONObject decision = new JSONObject().put("fineInfo", fine.getString("fineInfo")).put("carNum", plate.getString("carNum"))
				.put("decisionNo", fine.getString("decisionNo")).put("driverName", plate.getString("driverName"))
				.put("driverCode", plate.getString("driverCode")).put("illegalTime", fine.getString("illegalTime"))
				.put("orgCode", fine.getString("orgCode")).put("orgName", fine.getString("orgName"));
		for (String amount : new String[] { "fineAmount", "plusAmount", "otherAmount" }) {
			decision.put(amount, String.valueOf(fine.getLong(amount))).put(amount + "Fmt", InfoApi.yuan(fine.getLong(amount)));
		}
		decision.put("totalAmount", String.valueOf(total(fine))).put("totalAmountFmt", InfoApi.yuan(total(fine)));
		return new JSONObject().put("result", result("00", "查询成功")).put("decision", decision).toString();
	}

	/**
	 * save {decisionNo, totalAmount, ciphertext ("|decisionNo|driverCode|userId|fine|plus|other|total")...}: an
	 * order for the logged-in account to pay that unsettled fine, at the fine's own total.
	 */
	private static String save(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		String decisionNo = form.get("decisionNo");
		JSONObject plate = plateOf(decisionNo);
		JSONObject fine = plate == null ? null : fine(plate, decisionNo);
		JSONObject none = new JSONObject();
		if (fine == null || !PasswordApi.des(form.get("ciphertext"), "CHANGEME").startsWith("|" + decisionNo + "|")) {
			return new JSONObject().put("result", result("01", "未查询到该处罚决定书，请核对编号")).put("trafficeFine", none).toString();
		}
		if (settled(decisionNo)) {
			return new JSONObject().put("result", result("01", "该处罚决定书的罚款已缴纳，无需重复缴款")).put("trafficeFine", none)
					.toString();
		}
		if (!String.valueOf(total(fine)).equals(form.get("totalAmount"))) {
			return new JSONObject().put("result", result("01", "罚款金额有误，请重新查询")).put("trafficeFine", none).toString();
		}
		String orderId = "JT" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		seed().getJSONArray("orders").put(new JSONObject().put("orderId", orderId).put("mobile", account.getString("mobile"))
				.put("decisionNo", decisionNo).put("createTime", Backend.now()).put("busiStatus", "01"));
		return new JSONObject().put("result", result("00", "订单已生成")).put("trafficeFine", new JSONObject().put("orderId", orderId))
				.toString();
	}

	/**
	 * payment {payAccount, payName, orderId, pin}: the account pays the order's fine total with its trade password;
	 * the order is then paid and the fine settled. An order whose fine is settled already is refused.
	 */
	private static String payment(Map<String, String> form) throws Exception {
		JSONObject order = Backend.find(seed().getJSONArray("orders"), "orderId", form.get("orderId"));
		if (order == null) {
			return new JSONObject().put("result", result("55", "订单不存在")).toString();
		}
		String decisionNo = order.getString("decisionNo");
		if (settled(decisionNo)) {
			return new JSONObject().put("result", result("55", "该处罚决定书的罚款已缴纳，无需重复缴款")).toString();
		}
		long total = total(fine(plateOf(decisionNo), decisionNo));
		String refusal = PayApi.pay(Backend.account(form.get("payAccount")), form.get("pin"), total, "交通违法罚款 " + decisionNo);
		if (refusal != null) {
			return new JSONObject().put("result", result("55", refusal)).toString();
		}
		order.put("busiStatus", "00").put("tradeTime", Backend.now()).put("payAccount", form.get("payAccount"))
				.put("payName", form.get("payName")).put("transactionId", "TX" + order.getString("orderId").substring(2));
		return new JSONObject().put("result", result("00", "罚款缴纳成功")).toString();
	}

	/** list {Fines.pageNo, Fines.pageSize}: the logged-in account's orders, newest first, one page. */
	private static String list(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONArray orders = seed().getJSONArray("orders");
		JSONArray mine = new JSONArray();
		for (int i = orders.length() - 1; i >= 0; i--) {
			if (orders.getJSONObject(i).getString("mobile").equals(account.getString("mobile"))) {
				mine.put(orders.getJSONObject(i));
			}
		}
		int size = Integer.parseInt(form.getOrDefault("Fines.pageSize", "10"));
		int first = (Integer.parseInt(form.getOrDefault("Fines.pageNo", "1")) - 1) * size;
		JSONArray result = new JSONArray();
		for (int i = first; i < mine.length() && i < first + size; i++) {
			JSONObject order = mine.getJSONObject(i);
			String decisionNo = order.getString("decisionNo");
			JSONObject plate = plateOf(decisionNo);
			JSONObject fine = fine(plate, decisionNo);
			result.put(new JSONObject().put("orderId", order.getString("orderId")).put("decisionNo", decisionNo)
					.put("busiStatus", order.getString("busiStatus")).put("createTime", order.getString("createTime"))
					.put("tradeTime", order.optString("tradeTime", "null")).put("carNum", plate.getString("carNum"))
					.put("driverName", plate.getString("driverName")).put("illegalTime", fine.getString("illegalTime"))
					.put("orgCode", fine.getString("orgCode")).put("fineAmount", String.valueOf(fine.getLong("fineAmount")))
					.put("plusAmount", String.valueOf(fine.getLong("plusAmount")))
					.put("otherAmount", String.valueOf(fine.getLong("otherAmount")))
					.put("totalAmount", String.valueOf(total(fine))).put("totalAmountFmt", InfoApi.yuan(total(fine)))
					.put("payAccount", order.optString("payAccount", "null")).put("payName", order.optString("payName", "null"))
					.put("transactionId", order.optString("transactionId", "null")));
		}
		return new JSONObject().put("fines", new JSONObject().put("totalCount", mine.length()).put("result", result)).toString();
	}

	/** itext!traffic {clientUser, orderId}: the JPEG receipt of a paid order of that user (404 for any other). */
	private static byte[] receipt(Map<String, String> form) throws Exception {
		JSONObject order = Backend.find(seed().getJSONArray("orders"), "orderId", form.get("orderId"));
		if (order == null || !order.getString("mobile").equals(form.get("clientUser")) || !"00".equals(order.getString("busiStatus"))) {
			return null;
		}
		String decisionNo = order.getString("decisionNo");
		JSONObject plate = plateOf(decisionNo);
		String[] lines = { "交通违法罚款电子回执", "订单号：" + order.getString("orderId"), "处罚决定书编号：" + decisionNo,
				"车牌号码：" + plate.getString("carNum"), "缴款金额：" + InfoApi.yuan(total(fine(plate, decisionNo))) + "元",
				"缴款时间：" + order.getString("tradeTime").replace('T', ' '), "付款账户：" + order.getString("payAccount"),
				"交易流水号：" + order.getString("transactionId") };
		return TransferApi.receipt(lines, true, 20, 40, 28);
	}

	/** Whether a paid order settled the fine. */
	private static boolean settled(String decisionNo) throws Exception {
		JSONArray orders = seed().getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i).getString("decisionNo").equals(decisionNo)
					&& "00".equals(orders.getJSONObject(i).getString("busiStatus"))) {
				return true;
			}
		}
		return false;
	}

	/** The plate one of whose fines has this decision number, or null. */
	private static JSONObject plateOf(String decisionNo) throws Exception {
		JSONArray plates = seed().getJSONArray("plates");
		for (int i = 0; i < plates.length(); i++) {
			if (fine(plates.getJSONObject(i), decisionNo) != null) {
				return plates.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject fine(JSONObject plate, String decisionNo) throws Exception {
		return Backend.find(plate.getJSONArray("fines"), "decisionNo", decisionNo);
	}

	private static long total(JSONObject fine) throws Exception {
		return fine.getLong("fineAmount") + fine.getLong("plusAmount") + fine.getLong("otherAmount");
	}

	private static JSONObject result(String code, String desc) throws Exception {
		return new JSONObject().put("retCode", code).put("retDesc", desc);
	}
}
