package com.bradeno.mfsp.backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's lottery (双色球, caipiaotouzhu.action by caipiaomethod): 10001 an issue (the current one when none is
 * named), 10000 a bet paid from the account, 10002 the account's orders, 10003 the tickets of one order; and what the
 * lottery screen's sports-lottery entry uses: activitiesdeal.action (the customer type handed to the sports-lottery
 * app) and that app's APK.
 * Issues: 双色球 is drawn on Tuesdays, Thursdays and Sundays at 21:15 and sales stop at 20:00; an issue is named by its
 * year and the number of its draw in that year ("2013035"; numbers past the year's last draw run on into the next
 * year). The winning numbers of a drawn issue are derived from its name. State "lottery": "prizes" (yuan by prize
 * level 1-6), "orders" (orderid, mobile, issue, playid, payType, totalpay fen, ordertime, orderstate "1" = bet placed,
 * tickets: the bets sent {orderno, playid, item = bets, multiple, amount yuan, issue}).
 */
final class LotteryApi {

	private static final String PATH = "/mfspmobilejson/json/caipiaotouzhu.action?caipiaomethod=";
	/** The sports-lottery app's download path, as LotteryTypeActivity names it. */
	private static final String SPORTS_APK = "/dl/cp_580.apk";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final int PAGE_SIZE = 10;

	private LotteryApi() {
	}

	static void register() {
		Backend.route(PATH + "10000", LotteryApi::bet);
		Backend.route(PATH + "10001", LotteryApi::issue);
		Backend.route(PATH + "10002", LotteryApi::orders);
		Backend.route(PATH + "10003", LotteryApi::tickets);
		Backend.route("/mfspmobilejson/json/activitiesdeal.action", LotteryApi::customerType);
		Backend.route("/apps" + SPORTS_APK, form -> DownloadApi.apk("cp_580"));
	}

	/** 10001 {issue ("" = current)}: the issue, the server time, its sales deadline and the numbers of the last draw before it. */
	private static String issue(Map<String, String> form) throws Exception {
		String name = form.getOrDefault("issue", "");
		LocalDate day = name.isEmpty() ? current() : day(name);
		if (day == null) {
			return new JSONObject().put("resdesc", "期号不存在").toString();
		}
		// The last draw before it: between a deadline and its draw (20:00-21:15) that is the one before.
		LocalDate previous = previous(day);
		while (!drawn(previous)) {
			previous = previous(previous);
		}
		JSONObject resmap = new JSONObject().put("name", name(day)).put("systime", LocalDateTime.now().format(TIME))
				.put("stopTime", day.atTime(20, 0).format(TIME)).put("bonusNumber", numbers(previous));
		return new JSONObject().put("resmap", resmap).toString();
	}

	/**
	 * 10000 {cporderjson {"CpPagevalue": [bets]}, issue, totalpay fen 12d, payType, accountNumber, pin}: every bet of
	 * the current issue with its count and amount as its numbers give; the total is debited and the order kept.
	 */
	private static String bet(Map<String, String> form) throws Exception {
		String issue = name(current());
		JSONArray bets = new JSONObject(form.get("cporderjson")).getJSONArray("CpPagevalue");
		if (!issue.equals(form.get("issue"))) {
			return reply("55", "第" + form.get("issue") + "期已停止投注");
		}
		long yuan = 0;
		for (int i = 0; i < bets.length(); i++) {
			JSONObject b = bets.getJSONObject(i);
			int count = count(b.getString("orderno"), b.getString("playid"));
			int multiple = Integer.parseInt(b.getString("multiple"));
			if (count <= 0 || multiple < 1 || !issue.equals(b.getString("issue"))
					|| count != Integer.parseInt(b.getString("item"))
					|| count * 2 * multiple != Integer.parseInt(b.getString("amount"))) {
				return reply("55", "投注号码有误：" + b.getString("orderno"));
			}
			yuan += count * 2L * multiple;
		}
		if (bets.length() == 0 || yuan * 100 != Long.parseLong(form.get("totalpay"))) {
			return reply("55", "投注金额有误");
		}
		JSONObject account = Backend.account(form.get("accountNumber"));
		String refusal = "001".equals(form.get("payType")) ? PayApi.payByCard(account, form.get("pin"), yuan * 100, "彩票投注")
				: PayApi.pay(account, form.get("pin"), yuan * 100, "彩票投注");
		if (refusal != null) {
			return reply("55", refusal);
		}
		JSONArray orders = lottery().getJSONArray("orders");
		String orderid = String.format("CP%s%04d", issue, orders.length() + 1);
		orders.put(new JSONObject().put("orderid", orderid).put("mobile", account.getString("mobile")).put("issue", issue)
				.put("playid", form.get("playid")).put("payType", form.get("payType")).put("totalpay", yuan * 100)
				.put("ordertime", LocalDateTime.now().format(TIME)).put("orderstate", "1").put("tickets", bets));
		return reply("0000", "投注成功，订单号：" + orderid);
	}

	/** 10002 {cptouzhupage.pageNo}: the logged-in account's orders, newest first; iswinnum "" until drawn, then 1/0. */
	private static String orders(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		List<JSONObject> mine = new ArrayList<JSONObject>();
		JSONArray orders = lottery().getJSONArray("orders");
		for (int i = orders.length() - 1; i >= 0; i--) {
			if (orders.getJSONObject(i).getString("mobile").equals(account.getString("mobile"))) {
				mine.add(orders.getJSONObject(i));
			}
		}
		int page = Integer.parseInt(form.getOrDefault("cptouzhupage.pageNo", "1"));
		JSONArray result = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
			JSONObject o = mine.get(i);
			LocalDate day = day(o.getString("issue"));
			String won = !drawn(day) ? "" : prize(o.getJSONArray("tickets"), day)[0] > 0 ? "1" : "0";
			result.put(new JSONObject().put("issue", o.getString("issue")).put("iswinnum", won).put("lotteryid", "001")
					.put("orderstate", o.getString("orderstate")).put("paycusno", o.getString("mobile"))
					.put("playid", o.getString("playid")).put("payid", o.getString("payType"))
					.put("orderid", o.getString("orderid")).put("ordertime", o.getString("ordertime"))
					.put("totalpay", o.getLong("totalpay")));
		}
		int pages = Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		JSONObject page1 = new JSONObject().put("totalPages", String.valueOf(pages)).put("pageNo", page)
				.put("totalCount", mine.size()).put("result", result);
		return new JSONObject().put("cptouzhupage", page1).toString();
	}

	/** 10003 {serchorderid}: the tickets of one of the logged-in account's orders, with their prizes once drawn. */
	private static String tickets(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject order = null;
		JSONArray orders = lottery().getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (o.getString("orderid").equals(form.get("serchorderid")) && o.getString("mobile").equals(account.getString("mobile"))) {
				order = o;
			}
		}
		if (order == null) {
			return new JSONObject().put("resdesc", "订单不存在").toString();
		}
		LocalDate day = day(order.getString("issue"));
		JSONArray list = new JSONArray();
		JSONArray bets = order.getJSONArray("tickets");
		for (int i = 0; i < bets.length(); i++) {
			JSONObject b = bets.getJSONObject(i);
			long[] prize = drawn(day) ? prize(new JSONArray().put(b), day) : null;
			list.put(new JSONObject().put("bonusAmount", prize == null ? "" : String.format("%d.00", prize[1]))
					.put("bonusTime", prize == null ? "" : day.atTime(21, 15).format(TIME))
					.put("fixBonusAmount", prize == null ? "" : String.format("%d.00", prize[0]))
					.put("isBig", prize != null && prize[2] > 0 ? "1" : "0").put("orderId", order.getString("orderid"))
					.put("pollid", b.getString("playid")).put("ticketnum", b.getString("orderno")).put("ticketstate", "01")
					.put("item", b.getString("item")).put("amount", b.getString("amount")));
		}
		return new JSONObject().put("tifticketlist", list).toString();
	}

	/** activitiesdeal.action: the logged-in account's customer type, which the app hands to the sports-lottery app. */
	private static String customerType(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		return new JSONObject().put("resdesc", account == null ? "" : account.getString("accounttype")).toString();
	}

	/**
	 * The bets in a ticket's numbers, or 0 for numbers its play does not allow: 01 single "r,r,r,r,r,r#b", 02 multiple
	 * (6-20 reds, 1-16 blues, more than one bet), 03 banker "bankers@drags#blues" (1-5 bankers, 2 or more drags, 7 or
	 * more reds in all). Reds run 01-33, blues 01-16, none twice.
	 */
	static int count(String orderno, String playid) {
		String[] parts = orderno.split("#", -1);
		if (parts.length != 2) {
			return 0;
		}
		String[] reds = parts[0].split("@", -1);
		Set<Integer> dan = balls("03".equals(playid) && reds.length == 2 ? reds[0] : "", 33);
		Set<Integer> tuo = balls(reds[reds.length - 1], 33);
		Set<Integer> blues = balls(parts[1], 16);
		if (dan == null || tuo == null || blues == null || blues.isEmpty() || reds.length != ("03".equals(playid) ? 2 : 1)) {
			return 0;
		}
		Set<Integer> all = new HashSet<Integer>(dan);
		all.addAll(tuo);
		if (all.size() != dan.size() + tuo.size()) {
			return 0;
		}
		if ("03".equals(playid)) {
			return dan.size() >= 1 && dan.size() <= 5 && tuo.size() >= 2 && all.size() >= 7
					? (int) choose(tuo.size(), 6 - dan.size()) * blues.size() : 0;
		}
		int bets = tuo.size() >= 6 && tuo.size() <= 20 ? (int) choose(tuo.size(), 6) * blues.size() : 0;
		return "01".equals(playid) == (bets == 1) && ("01".equals(playid) || "02".equals(playid)) ? bets : 0;
	}

	/** The numbers of "01,07,33" between 1 and max, or null if one is out of range or repeated. */
	private static Set<Integer> balls(String list, int max) {
		Set<Integer> balls = new HashSet<Integer>();
		for (String s : list.isEmpty() ? new String[0] : list.split(",")) {
			int n;
			try {
				n = Integer.parseInt(s);
			} catch (NumberFormatException e) {
				return null;
			}
			if (n < 1 || n > max || !balls.add(n)) {
				return null;
			}
		}
		return balls;
	}

	/**
	 * The prizes of bets against the draw of a day: {before tax, after tax (20% off each prize over 10000 yuan), the
	 * number of such big prizes}, in yuan. A ticket holds every 6-red choice of its reds (the bankers always in) with
	 * each of its blues; a choice wins by its red and blue hits.
	 */
	private static long[] prize(JSONArray bets, LocalDate day) throws Exception {
		String[] draw = numbers(day).split("#");
		Set<Integer> winReds = balls(draw[0], 33);
		int winBlue = Integer.parseInt(draw[1]);
		JSONObject prizes = lottery().getJSONObject("prizes");
		long[] total = new long[3];
		for (int i = 0; i < bets.length(); i++) {
			JSONObject b = bets.getJSONObject(i);
			String[] parts = b.getString("orderno").split("#");
			String[] reds = parts[0].split("@");
			Set<Integer> dan = balls(reds.length == 2 ? reds[0] : "", 33);
			Set<Integer> tuo = balls(reds[reds.length - 1], 33);
			Set<Integer> blues = balls(parts[1], 16);
			int danHits = hits(dan, winReds);
			int tuoHits = hits(tuo, winReds);
			int blueHit = blues.contains(winBlue) ? 1 : 0;
			int multiple = Integer.parseInt(b.getString("multiple"));
			for (int j = 0; j <= 6 - dan.size(); j++) {
				long choices = choose(tuoHits, j) * choose(tuo.size() - tuoHits, 6 - dan.size() - j);
				for (int blue = 0; blue <= 1; blue++) {
					long times = choices * (blue == 1 ? blueHit : blues.size() - blueHit) * multiple;
					int level = level(danHits + j, blue == 1);
					long each = level == 0 ? 0 : prizes.getLong(String.valueOf(level));
					total[0] += times * each;
					total[1] += times * (each > 10000 ? each * 8 / 10 : each);
					total[2] += each > 10000 ? times : 0;
				}
			}
		}
		return total;
	}

	/** The prize level of a choice with this many red hits, with or without the blue; 0 for none. */
	private static int level(int reds, boolean blue) {
		if (reds == 6) {
			return blue ? 1 : 2;
		}
		if (reds == 5) {
			return blue ? 3 : 4;
		}
		if (reds == 4) {
			return blue ? 4 : 5;
		}
		if (reds == 3 && blue) {
			return 5;
		}
		return blue ? 6 : 0;
	}

	private static int hits(Set<Integer> balls, Set<Integer> winning) {
		int n = 0;
		for (int ball : balls) {
			n += winning.contains(ball) ? 1 : 0;
		}
		return n;
	}

	private static long choose(int n, int k) {
		if (k < 0 || k > n) {
			return 0;
		}
		long c = 1;
		for (int i = 1; i <= k; i++) {
			c = c * (n - k + i) / i;
		}
		return c;
	}

	/** The winning numbers of a day's draw, "r,r,r,r,r,r#b" (reds in order), derived from the issue's name. */
	private static String numbers(LocalDate day) {
		Random random = new Random(Long.parseLong(name(day)));
		List<Integer> reds = new ArrayList<Integer>();
		while (reds.size() < 6) {
			int n = 1 + random.nextInt(33);
			if (!reds.contains(n)) {
				reds.add(n);
			}
		}
		Collections.sort(reds);
		StringBuilder s = new StringBuilder();
		for (int n : reds) {
			s.append(s.length() == 0 ? "" : ",").append(String.format("%02d", n));
		}
		return s.append(String.format("#%02d", 1 + random.nextInt(16))).toString();
	}

	private static boolean drawDay(LocalDate day) {
		DayOfWeek d = day.getDayOfWeek();
		return d == DayOfWeek.TUESDAY || d == DayOfWeek.THURSDAY || d == DayOfWeek.SUNDAY;
	}

	/** The draw whose sales are open now: the first draw day whose 20:00 deadline is still ahead. */
	private static LocalDate current() {
		LocalDate day = LocalDate.now();
		while (!drawDay(day) || !LocalDateTime.now().isBefore(day.atTime(20, 0))) {
			day = day.plusDays(1);
		}
		return day;
	}

	private static LocalDate previous(LocalDate day) {
		LocalDate d = day.minusDays(1);
		while (!drawDay(d)) {
			d = d.minusDays(1);
		}
		return d;
	}

	private static boolean drawn(LocalDate day) {
		return LocalDateTime.now().isAfter(day.atTime(21, 15));
	}

	/** An issue's name: the year and the number of its draw in that year. */
	private static String name(LocalDate day) {
		int n = 0;
		for (LocalDate d = day.withDayOfYear(1); !d.isAfter(day); d = d.plusDays(1)) {
			n += drawDay(d) ? 1 : 0;
		}
		return String.format("%d%03d", day.getYear(), n);
	}

	/** The draw day of an issue's name, or null for a name that is no issue. */
	private static LocalDate day(String name) {
		if (!name.matches("\\d{7}") || Integer.parseInt(name.substring(4)) < 1) {
			return null;
		}
		LocalDate d = LocalDate.of(Integer.parseInt(name.substring(0, 4)), 1, 1).minusDays(1);
		for (int n = Integer.parseInt(name.substring(4)); n > 0;) {
			d = d.plusDays(1);
			n -= drawDay(d) ? 1 : 0;
		}
		return d;
	}

	private static JSONObject lottery() throws Exception {
		JSONObject lottery = Backend.state.getJSONObject("lottery");
		if (!lottery.has("orders")) {
			lottery.put("orders", new JSONArray());
		}
		return lottery;
	}

	private static String reply(String code, String msg) throws Exception {
		return new JSONObject().put("resmap", new JSONObject().put("rescode", code).put("resmsg", msg)).toString();
	}
}
