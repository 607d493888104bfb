/*
 * Checks bill payment end to end on a seeded backend: each test logs in, opens the water tile
 * 1001, the power tile 1002 or the bank card menu, gives a bill number by typing it or picking a
 * past one from the records, ticks the agreement and queries, then pays. Assertions read the
 * screens' text and the backend's JSON afterwards, with balances in cents, so 36.50元 is 3650. The
 * water screen takes its district by spinner index (0 长沙, 1 冷水江, 2 衡阳 as these tests use them),
 * and one bill number can mean different bills in different districts.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.host.HostRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying the water bill (长沙/衡阳 through myaccounts 610/611, 冷水江 through 601/602) and the electricity bill
 * (650/651, and by UnionPay card 1650/1651 from the bank card screens), each paid in the shared payment step.
 */
@RunWith(HostRunner.class)
public class BillsTest {

	/**
	 * The paying account; the balance checks start it at 100000 cents.
	 */
	private static final String MOBILE = "13800000001";
	/**
	 * The card bound in the card test; the same number is expected in AppConstants.deviceId and on
	 * its payment screen.
	 */
	private static final String CARD = "6222020200112233445";

	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		Device.setUp();
		// deviceId starts empty so the card test can see the card lookup fill it.
		AppConstants.deviceId = "";
	}

	@After
	public void forgetTheCard() {
		// Cleared again so the number left by the card test doesn't reach later test classes.
		AppConstants.deviceId = "";
	}


	@Test
	public void payChangshaWaterBillPickedFromTheRecords() throws Exception {
		Activity main = Ui.login(MOBILE, "123456");
		PayWaterFeeActivity water = (PayWaterFeeActivity) Ui.tap(main, 1001);
		// img_choose opens the records of bills this account has paid before.
		PayFeeRecordActivity records = (PayFeeRecordActivity) Ui.tap(water, R.id.img_choose);
		ListView list = (ListView) records.findViewById(R.id.tradelist);
		assertTrue(Host.visibleText(list), Host.visibleText(list).contains("0100123456\n长沙水业集团有限公司\n张三"));
		// Picking row 0 fills in the bill number and selects its water company.
		list.performItemClick(null, 0, 0);
		Ui.returnResult(records, water);
		assertEquals("0100123456", Ui.text(water, R.id.waterNo));
		assertEquals("长沙水业集团有限公司", water.sellerSpinner.getSelectedItem().toString());

		// A found bill opens the confirm screen with number, name, amount and the account's
		// mobile.
		PayWaterFee2Activity confirm = (PayWaterFee2Activity) query(water);
		assertEquals("0100123456\n张三\n36.50\n13800000001", Ui.text(confirm, R.id.payWater_infoNo) + "\n"
				+ Ui.text(confirm, R.id.payWater_cons_name) + "\n" + Ui.text(confirm, R.id.payWater_amount) + "\n"
				+ Ui.text(confirm, R.id.payWater_phono));
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Ui.tap(confirm, R.id.btn_paywater_tobank);
		// The payment screen shows the bill amount with 元 appended.
		assertEquals("36.50元", Ui.text(pay, R.id.et_amount));

		assertEquals("缴水费成功", Ui.payWith(pay, "654321"));
		// OK on the success dialog, then results go back payment → confirm → water, and the water
		// screen finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		Ui.returnResult(pay, confirm);
		Ui.returnResult(confirm, water);
		assertTrue(water.isFinishing());
		// 36.50元 is 3650 cents taken from the seeded 100000.
		assertEquals(100000 - 3650, Backend.account(MOBILE).getLong("balance"));
		assertEquals("缴水费 0100123456", Ui.lastTrade(MOBILE));

		// Querying the same number again finds nothing owed, and trying to pay 0.00 is refused by
		// toast.
		confirm = (PayWaterFee2Activity) query(numberTyped(main, 0, "0100123456"));
		assertEquals("0.00", Ui.text(confirm, R.id.payWater_amount));
		Ui.tap(confirm, R.id.btn_paywater_tobank);
		assertEquals("应缴金额为0，暂时不需要缴费！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payLengshuijiangWaterBillWithItsLateFee() throws Exception {
		Activity main = Ui.login(MOBILE, "123456");
		// District index 1 opens the late-fee confirm screen.
		PayLSJWaterFeeActivity2 confirm = (PayLSJWaterFeeActivity2) query(numberTyped(main, 1, "38001234"));
		// Arrears 25.80 plus late fee 1.20 make the 27.00 total, which is the amount paid.
		assertEquals("25.80元 1.20元 27.00元", Ui.text(confirm, R.id.payWater_qianfei) + " "
				+ Ui.text(confirm, R.id.payWater_zhinajin) + " " + Ui.text(confirm, R.id.payWater_amount));
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Ui.tap(confirm, R.id.btn_paywater_tobank);
		assertEquals("27.00元", Ui.text(pay, R.id.et_amount));

		assertEquals("缴水费成功", Ui.payWith(pay, "654321"));
		// 27.00元 = 2700 cents.
		assertEquals(100000 - 2700, Backend.account(MOBILE).getLong("balance"));

		// The same query after paying shows nothing left.
		confirm = (PayLSJWaterFeeActivity2) query(numberTyped(main, 1, "38001234"));
		assertEquals("0.00元", Ui.text(confirm, R.id.payWater_amount));
	}

	@Test
	public void billsAreLookedUpByNumberInTheChosenArea() throws Exception {
		Activity main = Ui.login(MOBILE, "123456");
		// The same number in district 2 is a different bill with its own name and amount.
		PayWaterFee2Activity hengyang = (PayWaterFee2Activity) query(numberTyped(main, 2, "0100123456"));
		assertEquals("刘七 42.00", Ui.text(hengyang, R.id.payWater_cons_name) + " " + Ui.text(hengyang, R.id.payWater_amount));

		// In district 1 the number isn't found, so the query stays on the water screen and shows a
		// not-found dialog.
		PayWaterFeeActivity water = numberTyped(main, 1, "0100123456");
		assertEquals(water, query(water));
		assertEquals("未查询到缴费信息，请稍后重试", Ui.dialogText());

		// A 衡阳 number paid before, picked from the records, chooses the 衡阳 area again.
		Backend.state().getJSONObject("bills").getJSONArray("water").getJSONObject(1).getJSONArray("payers").put(MOBILE);
		// With this account added to that bill's payers, the records list it as row 1.
		water = (PayWaterFeeActivity) Ui.tap(main, 1001);
		PayFeeRecordActivity records = (PayFeeRecordActivity) Ui.tap(water, R.id.img_choose);
		((ListView) records.findViewById(R.id.tradelist)).performItemClick(null, 1, 1);
		Ui.returnResult(records, water);
		// Picking it restores both the district and the company, so the query finds the district-2
		// bill.
		assertEquals("衡阳市 衡阳市自来水有限公司", water.districtSpinner.getSelectedItem() + " " + water.sellerSpinner.getSelectedItem());
		hengyang = (PayWaterFee2Activity) query(water);
		assertEquals("刘七 42.00", Ui.text(hengyang, R.id.payWater_cons_name) + " " + Ui.text(hengyang, R.id.payWater_amount));

		// An unknown power number gets a different refusal, a parse-error message, and the power
		// screen stays.
		PayPowerFeeActivity power = (PayPowerFeeActivity) Ui.tap(main, 1002);
		power.powerNoInput.setText("5099999999");
		Ui.tap(power, R.id.cb_power_treaty);
		assertEquals(power, Ui.tap(power, R.id.btn_paypower_next));
		assertEquals("未查询到缴费信息，数据解析异常", Ui.dialogText());
	}

	@Test
	public void numberAndAgreementAreNeededBeforeTheQuery() throws Exception {
		Activity main = Ui.login(MOBILE, "123456");
		PayWaterFeeActivity water = (PayWaterFeeActivity) Ui.tap(main, 1001);
		// Next without a number is refused by toast.
		Ui.tap(water, R.id.btn_paywater_next);
		assertEquals("请输入水费户号", ShadowToast.getTextOfLatestToast());
		((EditText) water.findViewById(R.id.waterNo)).setText("0100123456");
		// With a number but no agreement the screen stays and asks for the agreement first.
		assertEquals(water, Ui.tap(water, R.id.btn_paywater_next));
		assertEquals("请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast());

		PayPowerFeeActivity power = (PayPowerFeeActivity) Ui.tap(main, 1002);
		// The power screen checks for its number the same way.
		Ui.tap(power, R.id.btn_paypower_next);
		assertEquals("请输入电费单用户编号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSettledBillIsNotPaidAgain() throws Exception {
		Activity main = Ui.login(MOBILE, "123456");
		// Both payment screens are opened from one confirm screen before either pays.
		PayWaterFee2Activity confirm = (PayWaterFee2Activity) query(numberTyped(main, 0, "0100123456"));
		// 去付款 tapped twice: two payment screens for the same bill.
		PayFeebyCSBActivity first = (PayFeebyCSBActivity) Ui.tap(confirm, R.id.btn_paywater_tobank);
		PayFeebyCSBActivity second = (PayFeebyCSBActivity) Ui.tap(confirm, R.id.btn_paywater_tobank);

		// Whichever pays first settles the bill; the other is refused, and the balance is debited
		// once: 100000 - 3650.
		assertEquals("缴水费成功", Ui.payWith(second, "654321"));
		assertEquals("该账单已缴清，无需重复缴费", Ui.payWith(first, "654321"));
		assertEquals(100000 - 3650, Backend.account(MOBILE).getLong("balance"));
	}


	@Test
	public void payElectricityBillWithAnAdvance() throws Exception {
		Activity main = Ui.login(MOBILE, "123456");
		PayPowerFeeActivity power = (PayPowerFeeActivity) Ui.tap(main, 1002);
		PayFeeRecordActivity records = (PayFeeRecordActivity) Ui.tap(power, R.id.img_choose);
		((ListView) records.findViewById(R.id.tradelist)).performItemClick(null, 0, 0);
		Ui.returnResult(records, power);
		// Picking row 0 of the records fills in the power number.
		assertEquals("5010012345", power.powerNoInput.getText().toString());
		Ui.tap(power, R.id.cb_power_treaty);

		PayPowerFee2Activity confirm = (PayPowerFee2Activity) Ui.tap(power, R.id.btn_paypower_next);
		String shown = Host.visibleText(confirm.findViewById(R.id.ll_power_input));
		assertTrue(shown, shown.contains("张三\n用户编号\n5010012345\n用电地址\n长沙市芙蓉区五一大道100号\n应缴金额\n120.80元"));
		EditText money = (EditText) confirm.findViewById(R.id.payPower_money);
		// The amount field starts at the amount owed.
		assertEquals("120.80", money.getText().toString());
		// Paying 150 against 120.80 owed leaves 150 - 120.80 = 29.20, shown as the advance.
		money.setText("150");
		assertEquals("29.20元", Ui.text(confirm, R.id.payPower_money_before));
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Ui.tap(confirm, R.id.btn_payPower_tobank);
		// The typed amount, not the amount owed, goes to the payment screen.
		assertEquals("150.00元", Ui.text(pay, R.id.et_amount));

		assertEquals("缴电费成功", Ui.payWith(pay, "654321"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		Ui.returnResult(pay, confirm);
		Ui.returnResult(confirm, power);
		assertTrue(power.isFinishing());
		// 150.00元 is 15000 cents.
		assertEquals(100000 - 15000, Backend.account(MOBILE).getLong("balance"));
		assertEquals("缴电费 5010012345", Ui.lastTrade(MOBILE));

		power = (PayPowerFeeActivity) Ui.tap(main, 1002);
		power.powerNoInput.setText("5010012345");
		Ui.tap(power, R.id.cb_power_treaty);
		confirm = (PayPowerFee2Activity) Ui.tap(power, R.id.btn_paypower_next);
		// After the overpayment nothing is owed: the amount due reads 0.00元.
		assertEquals("0.00元", Ui.text(confirm, R.id.payPower_rcvbl_amt_sum));
	}

	@Test
	public void payElectricityBillByUnionPayCard() throws Exception {
		// The card bound to the account, as the bank card screens leave it.
		Ui.bankCard(CARD).put("mobile", MOBILE);
		Backend.account(MOBILE).put("accounttype", "3");
		// My info looks the bound card up (CardIdFetcher) and its bank-card row opens the card menu.
		UPCardActivity cards = Ui.myCards(Ui.login(MOBILE, "123456"));
		// Opening the card screen puts the bound card's number into AppConstants.deviceId, and the
		// payment screen later shows it.
		assertEquals(CARD, AppConstants.deviceId);
		// Row 3 of the card menu opens the bill list, whose row 0 is the card electricity screen.
		Activity bills = Ui.tapRow(cards, 3);
		PayPowerByUPActivity power = (PayPowerByUPActivity) Ui.tapRow(bills, 0);
		power.powerNoInput.setText("5010012345");
		Ui.tap(power, R.id.cb_power_treaty);

		PayPowerByUP2Activity bill = (PayPowerByUP2Activity) Ui.tap(power, R.id.btn_paypower_next);
		// The card flow's bill screen shows the owed state, a 120.80 total and no late fee.
		assertEquals("张三 欠费 120.80元 0.00元", Ui.text(bill, R.id.payPower_cons_name) + " " + Ui.text(bill, R.id.payPower_ownfee)
				+ " " + Ui.text(bill, R.id.payPower_amount_sum) + " " + Ui.text(bill, R.id.payPower_forfeit));
		UPPayActivity pay = (UPPayActivity) Ui.tap(bill, R.id.btn_payPower_tobank);
		// This payment screen puts a space before 元, unlike the wallet payment screen.
		assertEquals("120.80 元", Ui.text(pay, R.id.feeAmount));
		assertEquals(CARD, Ui.text(pay, R.id.account));
		// The trade password goes through the app's popup keyboard rather than being set on the
		// field.
		typeOnPopupKeyboard(pay, R.id.edit1, "654321");
		Ui.tap(pay, R.id.confirmBtn);

		// Paying finishes the screen with RESULT_OK and the result text in the "result" extra.
		assertTrue(pay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		assertEquals("缴电费成功", shadowOf(pay).getResultIntent().getStringExtra("result"));
		// The card pays: 120.80 = 12080 cents off the card's 523400, while the wallet stays at
		// 100000.
		assertEquals(523400 - 12080, Ui.bankCard(CARD).getLong("balance"));
		assertEquals(100000, Backend.account(MOBILE).getLong("balance"));

		// The paid bill closes the bill and the bill number screens (needRefresh passed up).
		Ui.returnResult(pay, bill);
		// The bill screen passes code 2 with needRefresh, and the number screen finishes on it.
		assertEquals(2, shadowOf(bill).getResultCode());
		assertTrue(shadowOf(bill).getResultIntent().getBooleanExtra("needRefresh", false));
		Ui.returnResult(bill, power);
		assertTrue(power.isFinishing());
		power = (PayPowerByUPActivity) Ui.tapRow(bills, 0);
		power.powerNoInput.setText("5010012345");
		Ui.tap(power, R.id.cb_power_treaty);
		bill = (PayPowerByUP2Activity) Ui.tap(power, R.id.btn_paypower_next);
		// A new query of the same number now shows no arrears.
		assertEquals("未欠费 0.00元", Ui.text(bill, R.id.payPower_ownfee) + " " + Ui.text(bill, R.id.payPower_amount_sum));
	}

	// helpers

	/** The water screen from the main menu with an area chosen and a bill number typed. */
	private static PayWaterFeeActivity numberTyped(Activity main, int area, String number) throws Exception {
		PayWaterFeeActivity water = (PayWaterFeeActivity) Ui.tap(main, 1001);
		water.districtSpinner.setSelection(area);
		Ui.type(water, R.id.waterNo, number);
		return water;
	}

	/** Ticks the agreement and queries the bill. */
	private static Activity query(PayWaterFeeActivity water) throws Exception {
		Ui.tap(water, R.id.cb_water_treaty);
		// Returns the screen the query opens, or the water screen itself when the query is
		// refused.
		return Ui.tap(water, R.id.btn_paywater_next);
	}

	/** Taps a field that opens the app's popup number keyboard and types the digits on its keys. */
	private static void typeOnPopupKeyboard(Activity activity, int field, String digits) throws Exception {
		Ui.tap(activity, field);
		// The keyboard is the application's latest popup window, which must be showing after the
		// tap.
		PopupWindow keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(keyboard.isShowing());
		for (char c : digits.toCharArray()) {
			// Keys are found by label, so their positions on the keyboard don't matter.
			key((ViewGroup) keyboard.getContentView(), String.valueOf(c)).performClick();
		}
	}

	private static Button key(ViewGroup keys, String label) {
		// Only the popup's direct children are searched; a key nested in a deeper layout isn't
		// found, and a missing label fails the test.
		for (int i = 0; i < keys.getChildCount(); i++) {
			View key = keys.getChildAt(i);
			if (key instanceof Button && ((Button) key).getText().toString().equals(label)) {
				return (Button) key;
			}
		}
		throw new AssertionError("no key " + label);
	}
}
