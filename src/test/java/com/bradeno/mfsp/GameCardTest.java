/*
 * Drives the game-card purchase end to end against the backend state that Ui.seedBackend resets
 * before each test. openGameCards logs in and opens the product screen; select and buy tap through
 * it and settle after each tap; Host.follow returns the screen that opened next. The tests then
 * check both what the screens show and the backend's JSON: the account's balance and trades,
 * product stock, orders and the card serial. product and orders read that state live, so a test
 * can change stock in the middle of a flow.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.host.HostRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Game cards bought in the shared payment step, the cards shown, and the purchases with their cards. */
@RunWith(HostRunner.class)
public class GameCardTest {

	@Before
	public void seed() throws Exception {
		// Reseeded before each test so balances, stock and orders start from the same values.
		Ui.seedBackend();
	}

	@Test
	public void buyGameCardsFromMainMenu() throws Exception {
		GameCardChargeActivity charge = openGameCards();
		assertEquals(3, charge.gameSpinner.getCount());
		// Choosing product 1 makes the screen refresh the price spinner; select settles so the new
		// price can be read.
		select(charge, 1);
		assertEquals("盛大游戏卡30元", charge.gameSpinner.getSelectedItem().toString());
		assertEquals("(售价：29.40元)", ((Spinner) charge.findViewById(R.id.spinner_charge_amount)).getSelectedItem());
		// Two cards at 29.40 each give the 58.80 that the payment screen fills in.
		charge.cardCountEdit.setText("2");
		charge.findViewById(R.id.btn_payphone).performClick();
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Host.follow(charge);
		assertEquals("58.80元", ((EditText) pay.findViewById(R.id.et_amount)).getText().toString());

		((EditText) pay.findViewById(R.id.et_tradepwd)).setText("654321");
		pay.findViewById(R.id.confirmBtn).performClick();
		Host.settle();
		assertTrue(pay.isFinishing());
		// Robolectric does not deliver the payment screen's result back to the charge screen on
		// its own, so it is handed over here, with the pay screen's own result code and intent.
		shadowOf(charge).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		Host.settle();

		JSONObject account = Backend.account("13800000001");
		// Amounts are in cents: 5880 is 2 × 2940, taken off the seeded 100000.
		assertEquals(100000 - 5880, account.getLong("balance"));
		JSONArray trades = account.getJSONArray("trades");
		assertEquals("游戏点卡 盛大游戏卡30元", trades.getJSONObject(trades.length() - 1).getString("tradename"));
		// Two cards sold leave product 1 with 18 in stock.
		assertEquals(18, product(1).getInt("stock"));
		JSONObject order = orders().getJSONObject(0);
		assertEquals(5880, order.getLong("transamount"));
		// pinfo joins the cards with '|', each as number#password; the numbers run consecutively
		// from the card serial, and the passwords are eight digits.
		String[] cards = order.getString("pinfo").split("\\|");
		assertEquals(2, cards.length);
		assertTrue(cards[0], cards[0].matches("10020000000001#\\d{8}"));
		assertTrue(cards[1], cards[1].matches("10020000000002#\\d{8}"));
		String shown = Ui.screenText(charge);
		// The success text lists the cards exactly as shownCards formats them, and the purchase
		// button's label is gone.
		assertTrue(shown, shown.contains("购买成功，您的点卡如下：\n" + shownCards(cards)));
		assertTrue(shown, !shown.contains("立即购买"));

		// The purchases, from the menu: the record holds the same cards.
		charge.findViewById(R.id.rightButton).performClick();
		((ListView) charge.menuPopup.getContentView().findViewById(R.id.lstmenu)).performItemClick(null, 1, 1);
		// Menu item 1 opens the purchase records.
		GameCardRecordActivity records = (GameCardRecordActivity) Host.follow(charge);
		// A record row shows product, order time, amount and status, each followed by a newline.
		assertEquals("盛大游戏卡30元\n" + order.getString("mtime") + "\n58.80元\n成功\n",
				Host.visibleText(records.tradeList.getChildAt(0)));
		records.tradeList.performItemClick(null, 0, 0);
		Activity detail = Host.follow(records);
		assertTrue(Ui.screenText(detail), Ui.screenText(detail).contains("58.80元\n盛大游戏卡30元\n" + order.getString("mtime") + "\n" + shownCards(cards)));
	}

	@Test
	public void soldOutProductsAndWrongCountsAreRefusedBeforePaying() throws Exception {
		GameCardChargeActivity charge = openGameCards();
		buy(charge);
		// An empty count is refused first.
		assertEquals("请输入购买数量", Ui.dialogText());

		select(charge, 2);
		// The price label of product 2 marks it as out of stock, and buying it is refused.
		assertEquals("(售价：49.00元，缺货)", ((Spinner) charge.findViewById(R.id.spinner_charge_amount)).getSelectedItem());
		charge.cardCountEdit.setText("1");
		buy(charge);
		assertEquals("当前商品已缺货，不能购买", Ui.dialogText());

		select(charge, 0);
		charge.cardCountEdit.setText("6");
		buy(charge);
		// A count of 6 is over the limit of 5 per purchase; a count of 0 is refused as below one
		// card.
		assertEquals("单次购买数量不能超过5张", Ui.dialogText());
		charge.cardCountEdit.setText("0");
		buy(charge);
		assertEquals("最少购买一张", Ui.dialogText());
		// None of the four refusals started the payment screen.
		assertNull(shadowOf(charge).getNextStartedActivity());
	}

	@Test
	public void aWrongPasswordOrTooFewCardsLeftIssuesNoCards() throws Exception {
		GameCardChargeActivity charge = openGameCards();
		charge.cardCountEdit.setText("3");
		charge.findViewById(R.id.btn_payphone).performClick();
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Host.follow(charge);

		// The same payment screen takes a second attempt after the wrong password.
		assertEquals("交易密码错误", Ui.payWith(pay, "111111"));
		// Cards sold to others meanwhile: two are left of the product the list showed in stock.
		product(0).put("stock", 2);
		// Three cards were asked for, but only two are now left, so the payment is refused on
		// stock.
		assertEquals("该商品库存不足", Ui.payWith(pay, "654321"));

		// Neither attempt charged the account, created an order or moved the card serial from 0.
		assertEquals(100000, Backend.account("13800000001").getLong("balance"));
		assertEquals(0, orders().length());
		assertEquals(0, Backend.state().getJSONObject("gamecards").getLong("serial"));
	}

	/** Logs in and taps the main menu's game-card tile: the products loaded. */
	private static GameCardChargeActivity openGameCards() throws Exception {
		return (GameCardChargeActivity) Ui.tile("13800000001", 1008);
	}

	/** Taps 立即购买 and lets the screen answer. */
	private static void buy(GameCardChargeActivity charge) throws Exception {
		charge.findViewById(R.id.btn_payphone).performClick();
		// Settling lets the refusal dialog or the next screen appear before the caller checks.
		Host.settle();
	}

	private static void select(GameCardChargeActivity charge, int position) throws Exception {
		charge.gameSpinner.setSelection(position);
		// Settling lets the price spinner follow the new product before it is read.
		Host.settle();
	}

	/** The cards as the screens show them, one "卡号：…" / "密码：…" pair each. */
	private static String shownCards(String[] cards) {
		// Turns each card into its on-screen form. For example, "10020000000001#12345678" becomes
		// "卡号：10020000000001\r\n密码：12345678\n": the '#' is replaced by a CRLF and the password
		// label.
		StringBuilder shown = new StringBuilder();
		for (String card : cards) {
			shown.append("卡号：").append(card.replace("#", "\r\n密码：")).append('\n');
		}
		return shown.toString();
	}

	private static JSONObject product(int index) throws Exception {
		// Returns the live JSON object, so a put on it changes what the backend sees; the
		// stock-shortage test relies on this.
		return Backend.state().getJSONObject("gamecards").getJSONArray("products").getJSONObject(index);
	}

	private static JSONArray orders() throws Exception {
		return Backend.state().getJSONObject("gamecards").getJSONArray("orders");
	}
}
