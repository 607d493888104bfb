package com.bradeno.mfsp.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's records and information services: trade records (myaccounts 100, pages of 10,
 * newest first), balance (200) and personal details (300); the SMS-notice switch (safecenter 1001);
 * the personal card (safecenter!createimage, a JPEG QR
 * code of the invite link) and the invite link (safecenter!createinvatecontext); inviting a contact
 * (tongxuninfo!sendinviteinfo: an SMS to the contact). Amounts are kept in fen and answered in yuan.
 * State: the account's "trades" (oldest first: uniid, tradedate, tradename, trademoney in fen,
 * trademoneyinorout "00" in / "01" out, status), "redpacket" (fen), "address", "smstate", "invites".
 */
final class InfoApi {

	private static final String ACCOUNTS = "/mfspmobilejson/json/myaccounts.action?reqtype=";
	private static final String SAFECENTER = "/mfspmobilejson/json/safecenter";
	private static final int PAGE_SIZE = 10;

	private InfoApi() {
	}

	static void register() {
		Backend.route(ACCOUNTS + "100", InfoApi::tradeRecords);
		Backend.route(ACCOUNTS + "200", InfoApi::balance);
		Backend.route(ACCOUNTS + "300", InfoApi::details);
		Backend.route(SAFECENTER + ".action?changetype=1001", InfoApi::smsState);
		Backend.routeBytes(SAFECENTER + "!createimage.action", InfoApi::cardImage);
		Backend.route(SAFECENTER + "!createinvatecontext.action", InfoApi::inviteUrl);
		Backend.route("/mfspmobilejson/json/tongxuninfo!sendinviteinfo.action", InfoApi::sendInvite);
	}

	/** myaccounts 100: one page of the logged-in account's trade records. */
	private static String tradeRecords(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONArray trades = account.optJSONArray("trades");
		int total = trades == null ? 0 : trades.length();
		int pageNo = Integer.parseInt(form.getOrDefault("tradeSummaryPage.pageNo", "1"));
		JSONArray result = new JSONArray();
		for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(total, pageNo * PAGE_SIZE); i++) {
			JSONObject trade = trades.getJSONObject(total - 1 - i);
			result.put(new JSONObject().put("uniid", trade.getString("uniid"))
					.put("tradedate", trade.getString("tradedate")).put("tradename", trade.getString("tradename"))
					.put("trademoney", yuan(trade.getLong("trademoney")))
					.put("trademoneyinorout", trade.getString("trademoneyinorout"))
					.put("status", trade.getString("status")));
		}
		JSONObject page = new JSONObject().put("totalCount", total).put("pageNo", pageNo).put("result", result);
		return new JSONObject().put("tradeSummaryPage", page).toString();
	}

	/** myaccounts 200: the balance (after the recharges the plugin paid, ChargeApi) and the red-packet money. */
	private static String balance(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		ChargeApi.settle(account);
		return new JSONObject().put("balance", yuan(account.getLong("balance")))
				.put("redPacketVo", new JSONObject().put("preMoney", yuan(account.optLong("redpacket"))))
				.toString();
	}

	/** myaccounts 300: the account holder's details. */
	private static String details(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		JSONObject info = new JSONObject().put("cusaddress", account.optString("address"))
				.put("cusname", account.getString("username")).put("cusopenmobile", account.getString("mobile"))
				.put("identitynumber", account.getString("idno"))
				.put("isvalidatecode", account.optString("smstate", "00"));
		return new JSONObject().put("mydetailinfo", info).toString();
	}

	/** safecenter 1001: stores the SMS-notice switch ("00" off, "01" on) and echoes it. */
	private static String smsState(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		String state = form.get("smstate");
		if (!"00".equals(state) && !"01".equals(state)) {
			return new JSONObject().put("resdesc", "消费短信设置参数错误").toString();
		}
		account.put("smstate", state);
		return new JSONObject().put("smstate", state).toString();
	}

	/** safecenter!createimage: the personal card, a JPEG QR code of the account's invite link. */
	private static byte[] cardImage(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut().getBytes(StandardCharsets.UTF_8);
		}
		BitMatrix matrix = new QRCodeWriter().encode(inviteLink(account), BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		return Backend.encode(image, "jpg");
	}

	/** safecenter!createinvatecontext: the account's invite link. */
	private static String inviteUrl(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		return new JSONObject().put("invateUrl", inviteLink(account)).toString();
	}

	/**
	 * tongxuninfo!sendinviteinfo: the account mfspcount invites the mobile invateno by SMS; refused
	 * for a mobile that already has an account or is not a mobile number.
	 */
	private static String sendInvite(Map<String, String> form) throws Exception {
		JSONObject account = Backend.account(form.get("mfspcount"));
		String mobile = form.getOrDefault("invateno", "");
		if (account == null) {
			return Backend.result("55", "邀请人账户不存在");
		}
		if (!mobile.matches("1\\d{10}")) {
			return Backend.result("55", "手机号码格式不正确");
		}
		if (Backend.account(mobile) != null) {
			return Backend.result("55", "该好友已开通掌钱");
		}
		if (!account.has("invites")) {
			account.put("invites", new JSONArray());
		}
		account.getJSONArray("invites").put(mobile);
		Backend.state.getJSONObject("sms").put(mobile,
				"您的好友" + account.getString("username") + "邀请您使用掌钱：" + inviteLink(account));
		return Backend.result("00", "邀请短信已发送");
	}

	private static String inviteLink(JSONObject account) throws Exception {
		return "http://www.walletapp.example/dl/client.action?inviter=" + account.getString("mobile");
	}

	/** Fen as yuan with two decimals: 123456 gives "1234.56". */
	static String yuan(long fen) {
		return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
	}
}
