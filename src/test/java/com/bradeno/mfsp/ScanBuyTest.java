/*
 * Exercises scan-to-buy from end to end. The scanner opens in scanbuy mode, the product screen
 * fills from the backend's scanbuy products, the one-fen price is paid, and the order can later be
 * paid from my orders at the merchant gateway. All state lives in the backend's scanbuy object:
 * products carry a code and a stock, and orders carry busiStatus ("00" unpaid, "10" paid) and a
 * serNum. A payment attempt always ends on the order detail screen, whether it succeeded, failed
 * or was cancelled. WeChat counts as installed only while a system property is set; it is cleared
 * after each test, and the SENT list is cleared before each.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ListView;

import com.bradeno.Zxing.Demo.CaptureActivity;
import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.host.HostRunner;
import com.tencent.mm.sdk.openapi.n;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Scan to buy (一分购): the scanner's scanbuy mode, the product, the payment and the orders; and the merchant
 * order payment at the payment gateway.
 */
@RunWith(HostRunner.class)
public class ScanBuyTest {

	private static final String ME = "13800000001";
	/**
	 * COLA is in stock; WATER is expected to be refused for low stock once payment is tapped.
	 */
	private static final String COLA = "http://www.ubox.example/vm/0731001/12";
	private static final String WATER = "http://www.ubox.example/vm/0731001/13";

	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		// Cleared so the share count asserted later includes only this test's share.
		n.SENT.clear();
	}

	@After
	public void uninstallWeChat() {
		System.clearProperty("mfsp.wechat.installed");
	}

	@Test
	public void scanAProductBuyItForOneFenAndShareTheOrder() throws Exception {
		ScanBuyActivity buy = scan((MainActivity) Ui.login(ME, "123456"), COLA);
		assertEquals("可口可乐 330ml", Ui.text(buy, R.id.et_item_name));
		assertEquals("3.50元", Ui.text(buy, R.id.et_item_price));
		// The list price is 3.50 yuan, but the amount to pay is one fen.
		assertEquals("0.01元", Ui.text(buy, R.id.et_pay_price));

		buy.findViewById(R.id.btn_pay).performClick();
		PayFeeForOrgActivity pay = (PayFeeForOrgActivity) Host.follow(buy);
		String shown = Host.visibleText(pay.getWindow().getDecorView());
		assertTrue(shown, shown.contains("可口可乐 330ml") && shown.contains("0.01") && shown.contains(ME));
		pay.pwdEdit.setText("654321");
		pay.findViewById(R.id.btn_transfer).performClick();
		// Settling lets the payment request finish before the result dialog is read.
		Host.settle();
		assertEquals("支付成功", Ui.dialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		ScanBuyOrderDetialActivity detail = (ScanBuyOrderDetialActivity) Host.follow(pay);
		shown = Host.visibleText(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("支付成功!") && shown.contains("可口可乐 330ml") && shown.contains("0.01"));
		// One fen comes off the balance, 100000 - 1 = 99999, and the order turns to paid, "10".
		assertEquals(100000 - 1, Backend.account(ME).getLong("balance"));
		assertEquals("一分购 可口可乐 330ml", Ui.lastTrade(ME));
		assertEquals("10", lastOrder().getString("busiStatus"));
		// The sale lowers the product's stock, which is expected to reach 4.
		assertEquals(4, product(COLA).getInt("stock"));

		// The property is set only now, so the share button sees WeChat installed and one request
		// is expected.
		System.setProperty("mfsp.wechat.installed", "true");
		detail.findViewById(R.id.btn_share).performClick();
		assertEquals(1, n.SENT.size());
	}

	@Test
	public void anUnknownCodeOrAProductOutOfStockIsNotSold() throws Exception {
		MainActivity main = (MainActivity) Ui.login(ME, "123456");
		ScanBuyActivity buy = scan(main, "http://www.walletapp.example/dl/client.action");
		// A code that matches no product shows the not-found dialog and leaves the product name
		// empty.
		assertEquals("未找到该商品，请扫描一分购商品的二维码", Ui.dialogText());
		assertEquals("", Ui.text(buy, R.id.et_item_name));

		buy = scan(main, WATER);
		assertEquals("农夫山泉 550ml", Ui.text(buy, R.id.et_item_name));
		buy.findViewById(R.id.btn_pay).performClick();
		// Paying for a product short of stock keeps the buy screen and offers choices in a dialog.
		assertEquals(buy, Host.follow(buy));
		assertEquals("您本次购买的商品库存不足，您可以选择：", Ui.dialogText());
		// The negative choice closes the buy screen; nothing is charged and the last order gets no
		// serNum.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertTrue(buy.isFinishing());
		assertEquals(100000, Backend.account(ME).getLong("balance"));
		assertFalse(lastOrder().has("serNum"));
	}

	/** A wrong password leaves the order unpaid; my orders (查看我的订单) pay it at the payment gateway. */
	@Test
	public void aWrongPasswordLeavesTheOrderUnpaidAndMyOrdersPayIt() throws Exception {
		ScanBuyActivity buy = scan((MainActivity) Ui.login(ME, "123456"), COLA);
		buy.findViewById(R.id.btn_pay).performClick();
		PayFeeForOrgActivity pay = (PayFeeForOrgActivity) Host.follow(buy);
		pay.pwdEdit.setText("111111");
		pay.findViewById(R.id.btn_transfer).performClick();
		Host.settle();
		assertEquals("交易密码错误", Ui.dialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A failed payment still opens the order detail, marked failed and without the share
		// option.
		ScanBuyOrderDetialActivity detail = (ScanBuyOrderDetialActivity) Host.follow(pay);
		String shown = Host.visibleText(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("支付失败!") && !shown.contains("分享到朋友圈"));
		assertEquals(100000, Backend.account(ME).getLong("balance"));
		// The order stays unpaid, "00", with the balance unchanged.
		assertEquals("00", lastOrder().getString("busiStatus"));

		// My orders: the new order first, unpaid; its detail, then 付款 at the gateway.
		detail.findViewById(R.id.btn_go_list).performClick();
		// My orders list the new order first, so row 0 is the order just left unpaid.
		OrderRecordsActivity records = (OrderRecordsActivity) Host.follow(detail);
		ListView list = (ListView) records.findViewById(R.id.tradelist);
		shown = Host.visibleText(list.getAdapter().getView(0, null, list));
		assertTrue(shown, shown.contains("可口可乐 330ml") && shown.contains("未支付"));
		list.performItemClick(null, 0, 0);
		OrderDetailActivity order = (OrderDetailActivity) Host.follow(records);
		order.findViewById(R.id.btn_pay).performClick();
		PayFeeForMerchantActivity gateway = (PayFeeForMerchantActivity) Host.follow(order);
		shown = Host.visibleText(gateway.getWindow().getDecorView());
		// The gateway shows the serNum given to the order when it was created, together with the
		// one-fen amount and the payer's mobile.
		assertTrue(shown, shown.contains("可口可乐 330ml") && shown.contains(lastOrder().getString("serNum"))
				&& shown.contains("0.01元") && shown.contains(ME));
		gateway.pwdEdit.setText("654321");
		gateway.findViewById(R.id.btn_transfer).performClick();
		Host.settle();
		assertEquals("支付成功", Ui.dialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		// The gateway's result is handed back to the order detail, which then opens the success
		// screen.
		Ui.returnResult(gateway, order);

		TradeSuccessActivity success = (TradeSuccessActivity) Host.follow(order);
		shown = Host.visibleText(success.getWindow().getDecorView());
		assertTrue(shown, shown.contains("支付成功！") && shown.contains("0.01元"));
		assertEquals(100000 - 1, Backend.account(ME).getLong("balance"));
		assertEquals("一分购 可口可乐 330ml", Ui.lastTrade(ME));
		assertEquals("10", lastOrder().getString("busiStatus"));
	}

	@Test
	public void backingOutOfThePaymentShowsNoSuccess() throws Exception {
		ScanBuyActivity buy = scan((MainActivity) Ui.login(ME, "123456"), COLA);
		buy.findViewById(R.id.btn_pay).performClick();
		PayFeeForOrgActivity pay = (PayFeeForOrgActivity) Host.follow(buy);
		// The back key asks for confirmation; confirming ends on the order detail with no success
		// text, and nothing is charged.
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确认取消？", Ui.dialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ScanBuyOrderDetialActivity detail = (ScanBuyOrderDetialActivity) Host.follow(pay);
		String shown = Host.visibleText(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("可口可乐 330ml") && !shown.contains("成功") && !shown.contains("分享到朋友圈")
				&& shown.contains("查看我的订单"));
		assertEquals(100000, Backend.account(ME).getLong("balance"));
	}

	/** Opens the scanner from the main screen's options menu (一分购), shows it the QR code of the text and returns the scan-to-buy screen. */
	private static ScanBuyActivity scan(MainActivity main, String code) throws Exception {
		// The options-menu entry must start the scanner with type "scanbuy"; after Ui.showCode the
		// scanner finishes itself and opens the buy screen.
		shadowOf(main).clickMenuItem(R.id.menu_scanbuy);
		CaptureActivity capture = (CaptureActivity) Host.follow(main);
		assertEquals("scanbuy", capture.getIntent().getStringExtra("type"));
		Ui.showCode(capture, code);
		assertTrue(capture.isFinishing());
		return (ScanBuyActivity) Host.follow(capture);
	}

	private static JSONObject lastOrder() throws Exception {
		JSONArray orders = Backend.state().getJSONObject("scanbuy").getJSONArray("orders");
		// Orders are appended, so the last one is the order of the latest scan.
		return orders.getJSONObject(orders.length() - 1);
	}

	private static JSONObject product(String code) throws Exception {
		JSONArray products = Backend.state().getJSONObject("scanbuy").getJSONArray("products");
		// A linear search by code; with no match it returns null, so a caller's getInt would then
		// throw.
		for (int i = 0; i < products.length(); i++) {
			if (products.getJSONObject(i).getString("code").equals(code)) {
				return products.getJSONObject(i);
			}
		}
		return null;
	}
}
