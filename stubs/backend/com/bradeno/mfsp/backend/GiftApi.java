package com.bradeno.mfsp.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's gifts (礼尚往来, giftsendandreceive.action) and red envelopes (红包, redenvelopeinfo.action).
 * Seed "gifts": the gift types (code, name, the server paths of their pictures, each served as a small PNG
 * drawn from its name), the gifts sent ("orders", empty at first) and the red envelopes ("redenvelopes").
 * A gift is paid when sent (10004, PayApi.pay) and waits for the recipient (isreceived 150000); the recipient
 * accepts it (10005 receivetype 15001: the amount goes to the recipient's balance, 150001) or refuses it
 * (15002: the amount goes back to the sender, 150002). An envelope (status 01 unclaimed, 02 claimed; listed as
 * 05 once its end date has passed) is claimed once, into the account's red-packet money ("redpacket", fen).
 */
final class GiftApi {

	private static final String GIFT = "/mfspmobilejson/json/giftsendandreceive.action?gifmethod=";
	private static final String ENVELOPE = "/json/redenvelopeinfo.action?reqtype=";
	private static final int PAGE_SIZE = 10;

	private GiftApi() {
	}

	static void register() throws Exception {
		Backend.route(GIFT + "10008", GiftApi::types);
		Backend.route("/mfspmobilejson/json/giftsendandreceive!phononumcheck.action", GiftApi::checkMobile);
		Backend.route(GIFT + "10004", GiftApi::send);
		Backend.route(GIFT + "10006", GiftApi::records);
		Backend.route(GIFT + "10005", GiftApi::receive);
		// The list is asked for under /mobilejson (no "mfsp"), the claim under /mfspmobilejson.
		Backend.route("/mobilejson" + ENVELOPE + "2001001", GiftApi::envelopes);
		Backend.route("/mfspmobilejson" + ENVELOPE + "2001002", GiftApi::claim);
		JSONArray types = Backend.state.getJSONObject("gifts").getJSONArray("types");
		for (int i = 0; i < types.length(); i++) {
			JSONArray pictures = types.getJSONObject(i).getJSONArray("pictures");
			for (int j = 0; j < pictures.length(); j++) {
				String path = pictures.getString(j);
				Backend.routeBytes("/mfspmobilejson" + path, form -> picture(path));
			}
		}
	}

	/** 10008: the gift types as [code, name, picture paths joined by ";"]. */
	private static String types(Map<String, String> form) throws Exception {
		JSONArray types = Backend.state.getJSONObject("gifts").getJSONArray("types");
		JSONArray list = new JSONArray();
		for (int i = 0; i < types.length(); i++) {
			JSONObject type = types.getJSONObject(i);
			JSONArray pictures = type.getJSONArray("pictures");
			StringBuilder paths = new StringBuilder();
			for (int j = 0; j < pictures.length(); j++) {
				paths.append(j == 0 ? "" : ";").append(pictures.getString(j));
			}
			list.put(new JSONArray().put(type.getString("code")).put(type.getString("name")).put(paths.toString()));
		}
		return new JSONObject().put("giftypelist", list).toString();
	}

	/**
	 * phononumcheck: what the number forcheckmobile is, as "code||name": 1000 a wallet account (its holder's
	 * name), 1002 / 1003 a China Telecom / China Unicom number without an account (gifts wait for it), 1001
	 * any other carrier (the app offers a bank transfer instead).
	 */
	private static String checkMobile(Map<String, String> form) throws Exception {
		String mobile = form.getOrDefault("forcheckmobile", "");
		if (!mobile.matches("1\\d{10}")) {
			return new JSONObject().put("resdesc", "请输入正确的手机号码").toString();
		}
		JSONObject account = Backend.account(mobile);
		String type;
		if (account != null && "0".equals(account.getString("accountstate"))) {
			type = "1000||" + account.getString("username");
		} else {
			String carrier = PayApi.carrier(mobile);
			type = "中国电信".equals(carrier) ? "1002||" : "中国联通".equals(carrier) ? "1003||" : "1001||";
		}
		return new JSONObject().put("forcheckmobiletype", type).toString();
	}

	/**
	 * 10004: the account accountNumber sends toltalpay (fen, 12 digits) plus the fee servermoney to receivecount:
	 * paid from the balance (paytype 002) or the UnionPay card (001) with the trade password pin; the gift is
	 * kept for the recipient.
	 */
	private static String send(Map<String, String> form) throws Exception {
		JSONObject sender = Backend.account(form.get("accountNumber"));
		String to = form.getOrDefault("receivecount", "");
		long amount = Long.parseLong(form.getOrDefault("toltalpay", "0"));
		long fee = Long.parseLong(form.getOrDefault("servermoney", "0"));
		if (sender != null && sender.getString("mobile").equals(to)) {
			return returnMap("55", "不支持给自己送礼");
		}
		JSONObject recipient = Backend.account(to);
		if ("1000".equals(form.get("receivecounttype")) && recipient == null) {
			return returnMap("55", "收礼人账户不存在");
		}
		String what = "礼尚往来 送给" + form.getOrDefault("receivename", to);
		String refusal = "001".equals(form.get("paytype")) ? PayApi.payByCard(sender, form.get("pin"), amount + fee, what)
				: PayApi.pay(sender, form.get("pin"), amount + fee, what);
		if (refusal != null) {
			return returnMap("55", refusal);
		}
		String orderId = form.getOrDefault("orderid", "");
		if (orderId.isEmpty() || "null".equals(orderId)) {
			orderId = "G" + System.currentTimeMillis();
		}
		Backend.state.getJSONObject("gifts").getJSONArray("orders").put(new JSONObject().put("orderid", orderId)
				.put("paycount", sender.getString("mobile")).put("payname", sender.getString("username"))
				.put("receivecount", to).put("receivename", form.getOrDefault("receivename", ""))
				.put("gifttype", form.getOrDefault("gifttype", "")).put("giftimage", form.getOrDefault("giftimage", ""))
				.put("sendsay", form.getOrDefault("sendsay", "")).put("toltalpay", amount).put("servermoney", fee)
				.put("createtime", now()).put("isreceived", "150000").put("receivesay", "").put("receiveitime", ""));
		return returnMap("000", "送礼成功，等待对方接收");
	}

	/** 10006: one page of the logged-in account's sent (sendorrectype 1) or received (2) gifts, newest first. */
	private static String records(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		boolean sent = "1".equals(form.get("sendorrectype"));
		String pageKey = sent ? "gifsendpage" : "gifrecpage";
		int pageNo = Integer.parseInt(form.getOrDefault(pageKey + ".pageNo", "1"));
		JSONArray orders = Backend.state.getJSONObject("gifts").getJSONArray("orders");
		JSONArray mine = new JSONArray();
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject order = orders.getJSONObject(i);
			if (order.getString(sent ? "paycount" : "receivecount").equals(account.getString("mobile"))) {
				mine.put(order);
			}
		}
		JSONArray result = new JSONArray();
		for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(mine.length(), pageNo * PAGE_SIZE); i++) {
			JSONObject order = mine.getJSONObject(i);
			JSONObject row = new JSONObject();
			for (String key : new String[] { "createtime", "giftimage", "gifttype", "isreceived", "orderid",
					"receivecount", "receiveitime", "receivename", "receivesay", "sendsay", "paycount", "payname" }) {
				row.put(key, order.getString(key));
			}
			row.put("toltalpay", String.valueOf(order.getLong("toltalpay")))
					.put("servermoney", String.valueOf(order.getLong("servermoney")));
			result.put(row);
		}
		JSONObject page = new JSONObject().put("totalCount", mine.length()).put("pageNo", pageNo).put("result", result);
		return new JSONObject().put(pageKey, page).toString();
	}

	/**
	 * 10005: the recipient accepts (receivetype 15001: the amount is credited, 150000) or refuses (15002: the
	 * amount and fee go back to the sender, 150002) the gift pageorderid, once, with the message receivesay.
	 */
	private static String receive(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject order = null;
		JSONArray orders = Backend.state.getJSONObject("gifts").getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i).getString("orderid").equals(form.get("pageorderid"))
					&& orders.getJSONObject(i).getString("receivecount").equals(account.getString("mobile"))) {
				order = orders.getJSONObject(i);
			}
		}
		if (order == null) {
			return returnMap("99", "礼金订单不存在");
		}
		if (!"150000".equals(order.getString("isreceived"))) {
			return returnMap("99", "该礼金已处理，不能重复操作");
		}
		boolean accept = "15001".equals(form.get("receivetype"));
		if (!accept && !"15002".equals(form.get("receivetype"))) {
			return returnMap("99", "接收类型错误");
		}
		JSONObject payee = accept ? account : Backend.account(order.getString("paycount"));
		long amount = order.getLong("toltalpay") + (accept ? 0 : order.getLong("servermoney"));
		PayApi.credit(payee, order.getString("orderid"), amount, accept ? "礼尚往来 收到" + order.getString("payname") + "的礼金"
				: "礼尚往来 " + order.getString("receivename") + "拒收退回");
		order.put("isreceived", accept ? "150001" : "150002").put("receivesay", form.getOrDefault("receivesay", ""))
				.put("receiveitime", now());
		return accept ? returnMap("150000", "礼金已存入您的账户") : returnMap("150002", "礼金已退回送礼人");
	}

	/** redenvelopeinfo 2001001: the logged-in account's red envelopes. */
	private static String envelopes(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONArray envelopes = Backend.state.getJSONObject("gifts").getJSONArray("redenvelopes");
		JSONArray list = new JSONArray();
		for (int i = 0; i < envelopes.length(); i++) {
			JSONObject e = envelopes.getJSONObject(i);
			if (e.getString("mobile").equals(account.getString("mobile"))) {
				boolean overdue = expired(e);
				list.put(new JSONObject().put("redCreateDate", e.getString("createdate"))
						.put("redCusBankcard", e.getString("bankcard")).put("redCusOpenmobile", e.getString("mobile"))
						.put("redEndDate", e.getString("enddate")).put("redMoney", String.valueOf(e.getLong("money")))
						.put("redName", e.getString("name")).put("redOrderId", e.getString("orderid"))
						.put("redOverdue", overdue ? "1" : "0").put("redServiceType", e.getString("servicetype"))
						.put("redStartDate", e.getString("startdate"))
						.put("redStatus", "01".equals(e.getString("status")) && overdue ? "05" : e.getString("status"))
						.put("redTransId", e.getString("transid")));
			}
		}
		return new JSONObject().put("red_list", list).toString();
	}

	/**
	 * redenvelopeinfo 2001002: the logged-in account claims its envelope red_trans_id, once: 00 claimed (its
	 * money is added to the red-packet money), 1001 past its end date, else refused.
	 */
	private static String claim(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return envelopeResult("1", "登录超时，请重新登录");
		}
		JSONObject envelope = null;
		JSONArray envelopes = Backend.state.getJSONObject("gifts").getJSONArray("redenvelopes");
		for (int i = 0; i < envelopes.length(); i++) {
			JSONObject e = envelopes.getJSONObject(i);
			if (e.getString("transid").equals(form.get("red_trans_id"))
					&& e.getString("mobile").equals(account.getString("mobile"))) {
				envelope = e;
			}
		}
		if (envelope == null) {
			return envelopeResult("99", "红包不存在");
		}
		if (!"01".equals(envelope.getString("status"))) {
			return envelopeResult("02", "该红包已领取，不能重复领取");
		}
		if (expired(envelope)) {
			return envelopeResult("1001", "该红包已过期。充值即可获得新的红包，是否去充值？");
		}
		envelope.put("status", "02");
		account.put("redpacket", account.optLong("redpacket") + envelope.getLong("money"));
		return envelopeResult("00", "红包领取成功");
	}

	/** A PNG of a wrapped present whose colours come from the picture's name. */
	private static byte[] picture(String path) throws Exception {
		int hash = path.hashCode();
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 64, 64);
		g.setColor(new Color(hash & 0xFFFFFF).brighter());
		g.fillRect(8, 16, 48, 40);
		g.setColor(new Color((hash >>> 8) & 0xFFFFFF).darker());
		g.fillRect(28, 16, 8, 40);
		g.fillRect(8, 30, 48, 8);
		g.dispose();
		return Backend.encode(image, "png");
	}

	private static boolean expired(JSONObject envelope) throws Exception {
		return now().compareTo(envelope.getString("enddate")) > 0;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String returnMap(String code, String desc) throws Exception {
		return new JSONObject().put("returnmap", new JSONObject().put("rescode", code).put("resdesc", desc)).toString();
	}

	private static String envelopeResult(String code, String desc) throws Exception {
		return new JSONObject().put("rec_rescode", code).put("rec_resdesc", desc).toString();
	}
}
