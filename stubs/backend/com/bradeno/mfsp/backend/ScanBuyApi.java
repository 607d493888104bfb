package com.bradeno.mfsp.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's scan to buy (一分购, /gpennybuy/uboxol/*.action, which the app reaches at the setting
 * mfsp.scanbuy.host: the backend's port 8888) and the merchant order payment of the payment gateway
 * (https://gateway.example/payment/*.action, which only answers a client that shows the app's certificate,
 * src/main/assets/client.p12). State: the seed's "scanbuy": "actId" (the one-fen-buy activity), "products" (by the
 * text of their QR code: code, proId, proName, formatPrice = list price in yuan, payPrice = price to pay in fen,
 * stock) and "orders" (orderId, code, mobile, createTime, busiStatus "00" unpaid / "10" paid; once applied for
 * payment serNum, the order's payment number (tn); once paid payTime, assistNumber = the pickup code).
 * product-detail makes an order of the scanned product for the logged-in account; the order lists hold the orders
 * applied for payment. Both payments (customer-payment, orderpayment) go through PayApi.pay and take one from stock.
 */
final class ScanBuyApi {

	private static final String PATH = "/gpennybuy/uboxol/";
	private static final String GATEWAY = "/payment/";
	private static final Random random = new Random();

	private ScanBuyApi() {
	}

	static void register() {
		Backend.route(PATH + "product-detail.action", ScanBuyApi::productDetail);
		Backend.route(PATH + "apply-order.action", ScanBuyApi::applyOrder);
		Backend.route(PATH + "customer-payment.action", ScanBuyApi::customerPayment);
		Backend.route(PATH + "order-list.action", ScanBuyApi::orderList);
		Backend.route(PATH + "order-detail.action", ScanBuyApi::orderDetail);
		Backend.route(GATEWAY + "orderpayment!serchkey.action", ScanBuyApi::gatewayKey);
		Backend.route(GATEWAY + "dealbusiness!serchSerNumInfo.action", ScanBuyApi::gatewayOrder);
		Backend.route(GATEWAY + "orderpayment.action", ScanBuyApi::gatewayPay);
	}

	/**
	 * The TLS of the backend's HTTPS listener: asks every client for its certificate (a client without one still
	 * gets in: only the gateway's paths need it, see gateway).
	 */
	static HttpsConfigurator askingClientCert(SSLContext tls) {
		return new HttpsConfigurator(tls) {
			@Override
			public void configure(HttpsParameters params) {
				params.setWantClientAuth(true);
			}
		};
	}

	/** The client certificates the HTTPS listeners trust: the app's (src/main/assets/client.p12). */
	static TrustManager[] clientTrust() throws Exception {
		KeyStore app = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("src/main/assets/client.p12")) {
			app.load(in, "KEYSTORE_PASSWORD".toCharArray());
		}
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(app);
		return trust.getTrustManagers();
	}

	/** The gateway's paths over HTTPS: answered as every path when the client showed the app's certificate, else 403. */
	static void gateway(HttpExchange ex) throws IOException {
		try {
			((HttpsExchange) ex).getSSLSession().getPeerCertificates();
		} catch (SSLPeerUnverifiedException e) {
			ex.sendResponseHeaders(403, -1);
			ex.close();
			return;
		}
		Backend.handle(ex);
	}

	private static JSONObject seed() throws Exception {
		return Backend.state.getJSONObject("scanbuy");
	}

	/**
	 * product-detail {productUrl}: the product whose QR code the text is, as a new order of the logged-in account
	 * (order: orderId, proName, formatPrice, payPrice in fen, proQty = stock, createTime).
	 */
	private static String productDetail(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		JSONObject product = Backend.find(seed().getJSONArray("products"), "code", form.get("productUrl"));
		if (account == null) {
			return reply("01", "登录超时，请重新登录").toString();
		}
		if (product == null) {
			return reply("01", "未找到该商品，请扫描一分购商品的二维码").toString();
		}
		JSONObject order = new JSONObject().put("orderId", "UB" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()))
				.put("code", product.getString("code")).put("mobile", account.getString("mobile")).put("createTime", now())
				.put("busiStatus", "00");
		seed().getJSONArray("orders").put(order);
		return reply("00", "查询成功").put("order", new JSONObject().put("orderId", order.getString("orderId"))
				.put("proName", product.getString("proName")).put("formatPrice", product.getString("formatPrice"))
				.put("payPrice", String.valueOf(product.getLong("payPrice"))).put("proQty", String.valueOf(product.getInt("stock")))
				.put("createTime", order.getString("createTime"))).toString();
	}

	/**
	 * apply-order {orderId}: the unpaid order of the logged-in account is to be paid, while its product is in
	 * stock: its payment number (serNum, made once) and a key pair for the password field.
	 */
	private static String applyOrder(Map<String, String> form) throws Exception {
		JSONObject order = Backend.find(seed().getJSONArray("orders"), "orderId", form.get("orderId"));
		JSONObject account = Backend.current();
		if (order == null || account == null || !order.getString("mobile").equals(account.getString("mobile"))) {
			return reply("01", "订单不存在").toString();
		}
		String refusal = unpayable(order);
		if (refusal != null) {
			return reply("01", refusal).toString();
		}
		if (!order.has("serNum")) {
			order.put("serNum", "SN" + order.getString("orderId").substring(2));
		}
		return reply("00", "下单成功").put("orderId", order.getString("orderId")).put("serNum", order.getString("serNum"))
				.put("passwordcontrolkey", new JSONObject().put("prikey", PayApi.hex(8)).put("pubkey", PayApi.hex(64))).toString();
	}

	/**
	 * customer-payment {tn, ordermoney (yuan), paytype, phonenum, pin, signature}: the account of phonenum pays the
	 * order of that payment number with its trade password.
	 */
	private static String customerPayment(Map<String, String> form) throws Exception {
		JSONObject order = Backend.find(seed().getJSONArray("orders"), "serNum", form.get("tn"));
		String refusal = pay(order, form.get("phonenum"), form.get("pin"), PayApi.fen(form.get("ordermoney")));
		return (refusal == null ? reply("00", "支付成功") : reply("01", refusal)).toString();
	}

	/**
	 * order-list: the logged-in account's orders applied for payment, newest first, with the fields of both
	 * order lists (ScanBuyOrderListActivity: proName, payAmount in fen...; OrderRecordsActivity: tradeDesc,
	 * amountFmt, transId = the payment number...).
	 */
	private static String orderList(Map<String, String> form) throws Exception {
		JSONObject account = Backend.current();
		if (account == null) {
			return reply("01", "登录超时，请重新登录").toString();
		}
		JSONArray orders = seed().getJSONArray("orders");
		JSONArray mine = new JSONArray();
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject order = orders.getJSONObject(i);
			if (order.has("serNum") && order.getString("mobile").equals(account.getString("mobile"))) {
				mine.put(record(order));
			}
		}
		return reply("00", "查询成功").put("orders", mine).toString();
	}

	/** order-detail {orderId, innerActId}: one order of the logged-in account, with its pickup code once paid. */
	private static String orderDetail(Map<String, String> form) throws Exception {
		JSONObject order = Backend.find(seed().getJSONArray("orders"), "orderId", form.get("orderId"));
		JSONObject account = Backend.current();
		if (order == null || account == null || !order.getString("mobile").equals(account.getString("mobile"))) {
			return reply("01", "订单不存在").toString();
		}
		JSONObject reply = reply("00", "查询成功").put("orders", new JSONArray().put(record(order)));
		if (order.has("assistNumber")) {
			reply.put("imageco", new JSONObject().put("assistNumber", order.getString("assistNumber")));
		}
		return reply.toString();
	}

	/** orderpayment!serchkey {tn}: a key pair for the password field of the unpaid order of that payment number. */
	private static String gatewayKey(Map<String, String> form) throws Exception {
		JSONObject order = Backend.find(seed().getJSONArray("orders"), "serNum", form.get("tn"));
		String refusal = order == null ? "订单不存在，请确认！" : unpayable(order);
		if (refusal != null) {
			return new JSONObject().put("resdesc", refusal).toString();
		}
		return new JSONObject().put("passwordcontrolkey", new JSONObject().put("prikey", PayApi.hex(8)).put("pubkey", PayApi.hex(64))
				.put("orderid", order.getString("orderId"))).toString();
	}

	/** dealbusiness!serchSerNumInfo {serNum}: the order of that payment number (none: an empty list). */
	private static String gatewayOrder(Map<String, String> form) throws Exception {
		JSONObject order = Backend.find(seed().getJSONArray("orders"), "serNum", form.get("serNum"));
		JSONArray list = new JSONArray();
		if (order != null) {
			JSONObject product = Backend.find(seed().getJSONArray("products"), "code", order.getString("code"));
			list.put(new JSONObject().put("productName", product.getString("proName")).put("tn", order.getString("serNum"))
					.put("userAccount", order.getString("mobile")).put("ordermoney", String.valueOf(product.getLong("payPrice")))
					.put("ordertime", order.getString("createTime")));
		}
		return new JSONObject().put("tifbussorderinfolist", list).toString();
	}

	/**
	 * orderpayment {tn, ordermoney (fen), paytype, phonenum, signature, pin}: as customer-payment; rescode "00" paid,
	 * "55" refused.
	 */
	private static String gatewayPay(Map<String, String> form) throws Exception {
		JSONObject order = Backend.find(seed().getJSONArray("orders"), "serNum", form.get("tn"));
		String refusal = pay(order, form.get("phonenum"), form.get("pin"), Long.parseLong(form.get("ordermoney")));
		return Backend.result(refusal == null ? "00" : "55", refusal == null ? "支付成功" : refusal);
	}

	/**
	 * Pays the order from the account of the mobile, which must be the order's, at the product's price: null when
	 * paid (the order is then paid, with a pickup code, and the product one less in stock), else the refusal.
	 */
	private static String pay(JSONObject order, String mobile, String pwdField, long amountFen) throws Exception {
		if (order == null || !order.getString("mobile").equals(mobile)) {
			return "订单不存在";
		}
		String refusal = unpayable(order);
		if (refusal != null) {
			return refusal;
		}
		JSONObject product = Backend.find(seed().getJSONArray("products"), "code", order.getString("code"));
		if (amountFen != product.getLong("payPrice")) {
			return "订单金额有误";
		}
		refusal = PayApi.pay(Backend.account(mobile), pwdField, amountFen, "一分购 " + product.getString("proName"));
		if (refusal != null) {
			return refusal;
		}
		product.put("stock", product.getInt("stock") - 1);
		order.put("busiStatus", "10").put("payTime", now()).put("assistNumber", String.format("%08d", random.nextInt(100000000)));
		return null;
	}

	/** Why the order cannot be paid (paid already, out of stock), or null. */
	private static String unpayable(JSONObject order) throws Exception {
		if (!"00".equals(order.getString("busiStatus"))) {
			return "该订单已支付";
		}
		if (Backend.find(seed().getJSONArray("products"), "code", order.getString("code")).getInt("stock") <= 0) {
			return "您本次购买的商品库存不足";
		}
		return null;
	}

	/** An order as the order lists and the order detail read it. */
	private static JSONObject record(JSONObject order) throws Exception {
		JSONObject product = Backend.find(seed().getJSONArray("products"), "code", order.getString("code"));
		JSONObject payer = order.has("payTime") ? Backend.account(order.getString("mobile")) : null;
		long price = product.getLong("payPrice");
		String created = order.getString("createTime");
		return new JSONObject().put("orderId", order.getString("orderId")).put("busiStatus", order.getString("busiStatus"))
				.put("status", order.getString("busiStatus")).put("proName", product.getString("proName"))
				.put("tradeDesc", product.getString("proName")).put("tradeName", "一分购")
				.put("payAmount", String.valueOf(price)).put("amount", String.valueOf(price)).put("amountFmt", InfoApi.yuan(price))
				.put("innerActId", seed().getString("actId")).put("outerActId", product.getString("proId"))
				.put("payPhone", order.getString("mobile")).put("payAcc", payer == null ? "" : payer.getString("mobile"))
				.put("payName", payer == null ? "" : payer.getString("username")).put("transId", order.getString("serNum"))
				.put("payTime", order.optString("payTime")).put("ticketCode", order.optString("assistNumber"))
				.put("createTime", created).put("createTimeFmt", created);
	}

	private static JSONObject reply(String code, String desc) throws Exception {
		return new JSONObject().put("result", new JSONObject().put("retCode", code).put("retDesc", desc));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
