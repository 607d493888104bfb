package com.bradeno.mfsp.backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's game cards of the card alliance (cardaliancetrade.action by reqtype; 552/553, the phone recharge, are
 * PayApi's): 551 the products, 550 a purchase paid from the account, which issues the cards, 554 the account's
 * purchases. State "gamecards": "products" (pid, pname, pprice face value and tfpprice price in yuan, pvalue points,
 * stock: cards left), "serial" (the last card serial issued), "orders" (payorderid, mobile, pid, pname, pinfo: the
 * cards "cardno#password|…", transamount fen, mtime).
 */
final class GameCardApi {

	private static final String PATH = "/mfspmobilejson/json/cardaliancetrade.action?reqtype=";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final int PAGE_SIZE = 10;
	private static final Random random = new Random();

	private GameCardApi() {
	}

	static void register() {
		Backend.route(PATH + "550", GameCardApi::buy);
		Backend.route(PATH + "551", GameCardApi::products);
		Backend.route(PATH + "554", GameCardApi::orders);
	}

	/** 551: every product, oosflag "00" while cards are left, "01" sold out. */
	private static String products(Map<String, String> form) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray products = gamecards().getJSONArray("products");
		for (int i = 0; i < products.length(); i++) {
			JSONObject p = products.getJSONObject(i);
			list.put(new JSONObject().put("pid", p.getString("pid")).put("pname", p.getString("pname"))
					.put("pprice", p.getString("pprice")).put("pvalue", p.getString("pvalue"))
					.put("tfpprice", p.getString("tfpprice")).put("oosflag", p.getInt("stock") > 0 ? "00" : "01"));
		}
		return new JSONObject().put("cardProList", list).toString();
	}

	/**
	 * 550 {pid, pnum (1-5), pay_pro_money: pnum times the price, fen 12d, payType, pin, accountNumber}: the account
	 * (payType "002") or its UnionPay card ("001") pays, and pnum cards of the product are issued, each with a card
	 * number of its own (the pid and the next serial) and a password.
	 */
	private static String buy(Map<String, String> form) throws Exception {
		JSONObject product = null;
		JSONArray products = gamecards().getJSONArray("products");
		for (int i = 0; i < products.length(); i++) {
			if (products.getJSONObject(i).getString("pid").equals(form.get("pid"))) {
				product = products.getJSONObject(i);
			}
		}
		if (product == null) {
			return Backend.result("55", "该商品不存在");
		}
		int count;
		try {
			count = Integer.parseInt(form.get("pnum"));
		} catch (NumberFormatException e) {
			count = 0;
		}
		if (count < 1 || count > 5) {
			return Backend.result("55", "购买数量应为1-5张");
		}
		if (product.getInt("stock") < count) {
			return Backend.result("55", "该商品库存不足");
		}
		long amount = PayApi.fen(product.getString("tfpprice")) * count;
		if (!String.format("%012d", amount).equals(form.get("pay_pro_money"))) {
			return Backend.result("55", "支付金额与商品售价不符");
		}
		JSONObject account = Backend.account(form.get("accountNumber"));
		String what = "游戏点卡 " + product.getString("pname");
		String refusal = "001".equals(form.get("payType")) ? PayApi.payByCard(account, form.get("pin"), amount, what)
				: PayApi.pay(account, form.get("pin"), amount, what);
		if (refusal != null) {
			return Backend.result("55", refusal);
		}
		JSONObject state = gamecards();
		StringBuilder cards = new StringBuilder();
		for (int i = 0; i < count; i++) {
			long serial = state.optLong("serial") + 1;
			state.put("serial", serial);
			cards.append(String.format("%s%010d#%08d|", product.getString("pid"), serial, random.nextInt(100000000)));
		}
		product.put("stock", product.getInt("stock") - count);
		JSONArray orders = state.getJSONArray("orders");
		String orderid = String.format("GC%08d", orders.length() + 1);
		orders.put(new JSONObject().put("payorderid", orderid).put("mobile", account.getString("mobile"))
				.put("pid", product.getString("pid")).put("pname", product.getString("pname"))
				.put("pinfo", cards.toString()).put("transamount", amount).put("mtime", LocalDateTime.now().format(TIME)));
		return new JSONObject().put("rescode", "0000").put("resdesc", "购买成功").put("pinfo", cards.toString()).toString();
	}

	/** 554 {tmfCardAlianceTradePage.pageNo}: the logged-in account's purchases, newest first, with their cards. */
	private static String orders(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		List<JSONObject> mine = new ArrayList<JSONObject>();
		JSONArray orders = gamecards().getJSONArray("orders");
		for (int i = orders.length() - 1; i >= 0; i--) {
			if (orders.getJSONObject(i).getString("mobile").equals(account.getString("mobile"))) {
				mine.add(orders.getJSONObject(i));
			}
		}
		int page = Integer.parseInt(form.getOrDefault("tmfCardAlianceTradePage.pageNo", "1"));
		JSONArray result = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
			JSONObject o = mine.get(i);
			result.put(new JSONObject().put("mtime", o.getString("mtime")).put("payorderid", o.getString("payorderid"))
					.put("phonenum", o.getString("mobile")).put("pinfo", o.getString("pinfo"))
					.put("pname", o.getString("pname")).put("transamount", o.getLong("transamount")));
		}
		int pages = Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		JSONObject tradePage = new JSONObject().put("totalPages", String.valueOf(pages)).put("pageNo", page)
				.put("totalCount", mine.size()).put("result", result);
		return new JSONObject().put("tmfCardAlianceTradePage", tradePage).toString();
	}

	private static JSONObject gamecards() throws Exception {
		JSONObject gamecards = Backend.state.getJSONObject("gamecards");
		if (!gamecards.has("orders")) {
			gamecards.put("orders", new JSONArray());
		}
		return gamecards;
	}
}
