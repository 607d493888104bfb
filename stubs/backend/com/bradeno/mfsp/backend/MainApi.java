package com.bradeno.mfsp.backend;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's main-menu services: the notices of one feature for the menu gate and the whole list
 * for the badge (safecenter 1002), the location upload (myaccounts 755), logout (safecenter 1003), and
 * the help pages the WebViews load: support.action (expand=0 the index, expand=1&code=BSxxxx one
 * topic) and the two publiccreate pages. State: the top-level "notices", the account's
 * "lbsCoordX"/"lbsCoordY"/"lbsUserType", "current" (removed at logout), the top-level "support"
 * (page name → title and text).
 */
final class MainApi {

	private static final String SAFECENTER = "/mfspmobilejson/json/safecenter.action?changetype=";

	private MainApi() {
	}

	static void register() {
		Backend.route(SAFECENTER + "1002", MainApi::notices);
		Backend.route(SAFECENTER + "1003", MainApi::logout);
		Backend.route("/mfspmobilejson/json/myaccounts.action?reqtype=755", MainApi::location);
		Backend.route("/mfspmobilejson/support/support.action", MainApi::supportPage);
		// The registration screens name the page without the /mfspmobilejson prefix.
		Backend.route("/support/support.action", MainApi::supportPage);
		Backend.route("/mfspmobilejson/publiccreate/pubinfocreate.action", form -> publicPage("pubinfocreate", form));
		Backend.route("/mfspmobilejson/publiccreate/pubinfocreate!weixinshow.action",
				form -> publicPage("pubinfocreate!weixinshow", form));
	}

	/** safecenter 1002: menuid -1 gives every notice; a feature's menuid gives the notices that stand before it. */
	private static String notices(Map<String, String> form) throws Exception {
		String menuId = form.get("menuid");
		JSONArray all = Backend.state.getJSONArray("notices");
		if ("-1".equals(menuId)) {
			return new JSONObject().put("menunotifylist", all).toString();
		}
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("menuid").equals(menuId)) {
				list.put(all.getJSONObject(i));
			}
		}
		return new JSONObject().put("menunotifylist", list).toString();
	}

	/** safecenter 1003: ends the session of the account logged in on this device. */
	private static String logout(Map<String, String> form) throws Exception {
		if (Backend.current() == null) {
			return Backend.loggedOut();
		}
		Backend.state.remove("current");
		return Backend.result("00", "已安全退出");
	}

	/** myaccounts 755: keeps the logged-in account's location (lbsCoordX latitude, lbsCoordY longitude). */
	private static String location(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return Backend.loggedOut();
		}
		account.put("lbsCoordX", Double.parseDouble(form.get("lbsCoordX")));
		account.put("lbsCoordY", Double.parseDouble(form.get("lbsCoordY")));
		account.put("lbsUserType", form.get("lbsUserType"));
		return Backend.result("00", "位置已更新");
	}

	/** support.action: with a code, that topic's page (404 for an unknown code); without, the index of the topics. */
	private static String supportPage(Map<String, String> form) throws Exception {
		JSONObject support = Backend.state.getJSONObject("support");
		String code = form.get("code");
		if (code != null && !"0".equals(form.get("expand"))) {
			JSONObject topic = support.optJSONObject(code);
			if (topic == null || !code.startsWith("BS")) {
				return null;
			}
			return page(topic.getString("title"), "<p>" + escape(topic.getString("text")) + "</p>");
		}
		StringBuilder list = new StringBuilder("<ul>");
		for (Iterator<String> it = support.keys(); it.hasNext();) {
			String key = it.next();
			if (key.startsWith("BS")) {
				list.append("<li><a href=\"support.action?style=1&amp;expand=1&amp;code=").append(key).append("\">")
						.append(escape(support.getJSONObject(key).getString("title"))).append("</a></li>");
			}
		}
		return page("系统帮助", list.append("</ul>").toString());
	}

	/** publiccreate: the quick-pay (pubinfocreate) and WeChat service (weixinshow) pages, for the account sent. */
	private static String publicPage(String name, Map<String, String> form) throws Exception {
		JSONObject topic = Backend.state.getJSONObject("support").getJSONObject(name);
		String account = form.getOrDefault("account", "");
		String body = "<p>" + escape(topic.getString("text")) + "</p>";
		if (Backend.account(account) != null) {
			body += "<p>当前账户：" + escape(account) + "</p>";
		}
		return page(topic.getString("title"), body);
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + escape(title) + "</title></head><body><h1>"
				+ escape(title) + "</h1>" + body + "</body></html>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
