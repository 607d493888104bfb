/*
 * Drives mobile recharge through the app's screens and checks both the screens and the backend
 * account after each step. Each test starts from a freshly seeded backend and device, with one
 * phone-book contact whose id is 7. The private helpers chain in order: openPhoneCharge,
 * numberTyped, next (tick the agreement and confirm), then payStep. This lets a test enter the
 * flow at whatever stage it needs. Balances are held in fen: the seeded account holds 100000, and
 * the session shows yuan with two decimals.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.Spinner;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.host.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.bradeno.mfsp.host.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Mobile phone recharge from the main menu, paid in the shared payment step (PayFeebyCSBActivity). */
@RunWith(HostRunner.class)
public class PhoneChargeTest {

	@Before
	public void seed() throws Exception {
		// Reseeding before every test keeps the balance and trade assertions independent of test
		// order, since payments change the backend account.
		Ui.seedBackend();
		Device.setUp();
		// Contact id 7 is the one the picker result below points at, and its formatted number is
		// what the recharge screen must reduce to plain digits.
		Device.contact(7, "王小明", "+86 139-1234-5678");
	}

	@Test
	public void rechargeContactsPhoneFromMainMenu() throws Exception {
		PhoneChargeActivity charge = openPhoneCharge();

		// The number comes from the phone book, through the contact list's phone-book tab.
		charge.findViewById(R.id.img_choose).performClick();
		ContactListActivity contacts = (ContactListActivity) Host.follow(charge);
		contacts.findViewById(R.id.tv_contact_phone).performClick();
		// The contact list is expected to start an ACTION_PICK intent; since no real picker runs,
		// the test answers it directly with a result whose data URI names contact 7.
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
		// Following the contact list lets it handle the picked contact, and its result is then
		// delivered by hand to the recharge screen, which fills the number field.
		Host.follow(contacts);
		Ui.returnResult(contacts, charge);
		// "+86 139-1234-5678" arrives with the 86 prefix, spaces and dashes removed, leaving the
		// 11 digits 13912345678.
		assertEquals("13912345678", charge.phoneInput.getText().toString());

		charge.findViewById(R.id.tv_agreement).performClick();
		AgreementActivity agreement = (AgreementActivity) Host.follow(charge);
		assertTrue(Host.visibleText(agreement.getWindow().getDecorView()).contains("缴费服务协议"));
		agreement.findViewById(R.id.btn_close).performClick();
		// Closing the agreement only finishes that screen; the checkbox on the recharge screen
		// still has to be ticked, which next() does.
		assertTrue(agreement.isFinishing());

		PhoneChargeConfirmActivity confirm = next(charge);
		// For this number the operator spinner is expected to be preselected rather than chosen by
		// the test.
		assertEquals("中国移动", ((Spinner) confirm.findViewById(R.id.spinner_mobile_seller)).getSelectedItem().toString());
		Spinner amounts = (Spinner) confirm.findViewById(R.id.spinner_charge_amount);
		// Index 1 is the 50 yuan product sold for 49.80, so 4980 fen is expected to leave the
		// account.
		amounts.setSelection(1);
		assertEquals("50元（售价49.80元）", amounts.getSelectedItem().toString());
		PayFeebyCSBActivity pay = payStep(confirm);
		assertTrue(Host.visibleText(pay.getWindow().getDecorView()).contains("50元"));

		String shown = Ui.payWith(pay, "654321");

		assertEquals("缴话费成功", shown);
		JSONObject account = Backend.account("13800000001");
		// 100000 - 4980 leaves 95020 fen, and the new trade is named after the recharged number.
		assertEquals(100000 - 4980, account.getLong("balance"));
		JSONArray trades = account.getJSONArray("trades");
		assertEquals("缴话费 13912345678", trades.getJSONObject(trades.length() - 1).getString("tradename"));
		// Confirming the success dialog finishes the payment screen with result code 1, and the
		// session balance reads 95020 fen as "950.20".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertTrue(pay.isFinishing());
		assertEquals(1, shadowOf(pay).getResultCode());
		assertEquals("950.20", AppConstants.session.getBalance());
	}

	@Test
	public void wrongTradePasswordIsRefused() throws Exception {
		// The account's own number is enough here because the payment is refused before any
		// charge.
		PayFeebyCSBActivity pay = payStep(next(numberTyped("13800000001")));

		assertEquals("交易密码错误", Ui.payWith(pay, "111111"));
		assertEquals(100000, Backend.account("13800000001").getLong("balance"));
		// After the refusal the trade password field is expected to be emptied, and the balance
		// stays at 100000.
		assertEquals("", ((EditText) pay.findViewById(R.id.et_tradepwd)).getText().toString());
	}

	@Test
	public void balanceTooLowIsRefused() throws Exception {
		// 2000 fen is set low enough that the product selected by default on the confirmation
		// screen cannot be paid, and the balance must stay untouched.
		Backend.account("13800000001").put("balance", 2000);
		PayFeebyCSBActivity pay = payStep(next(numberTyped("13800000001")));

		assertEquals("账户余额不足", Ui.payWith(pay, "654321"));
		assertEquals(2000, Backend.account("13800000001").getLong("balance"));
	}

	@Test
	public void unreadAgreementAndUnsupportedNumberStopBeforeConfirm() throws Exception {
		PhoneChargeActivity charge = numberTyped("13912345678");
		charge.findViewById(R.id.btn_payphone_next).performClick();
		// With the agreement unticked, the next button starts nothing, so following the screen
		// returns the same activity and a dialog asks for the agreement.
		assertEquals(charge, Host.follow(charge));
		assertEquals("请先阅读并同意相关协议", Ui.dialogText());

		// This number has 11 digits but is still refused with the 11-digit prompt, so the check
		// covers more than the length.
		charge.phoneInput.setText("10012345678");
		// The box is ticked here so that only the number can cause the second refusal.
		charge.findViewById(R.id.cb_phone_treaty).performClick();
		charge.findViewById(R.id.btn_payphone_next).performClick();
		assertEquals(charge, Host.follow(charge));
		assertEquals("请输入11位手机号码", Ui.dialogText());
	}

	/** Logs in and taps the main menu's phone-recharge tile. */
	private static PhoneChargeActivity openPhoneCharge() throws Exception {
		return (PhoneChargeActivity) Ui.tile("13800000001", 1003);
	}

	/** The phone-recharge screen with a number typed. */
	private static PhoneChargeActivity numberTyped(String mobile) throws Exception {
		PhoneChargeActivity charge = openPhoneCharge();
		charge.phoneInput.setText(mobile);
		return charge;
	}

	/** Ticks the agreement and goes on to the confirmation, which the stand-in's products fill. */
	private static PhoneChargeConfirmActivity next(PhoneChargeActivity charge) throws Exception {
		// The tick must come before the click: without it the next button only shows the agreement
		// dialog, and the cast below would fail.
		charge.findViewById(R.id.cb_phone_treaty).performClick();
		charge.findViewById(R.id.btn_payphone_next).performClick();
		return (PhoneChargeConfirmActivity) Host.follow(charge);
	}

	private static PayFeebyCSBActivity payStep(PhoneChargeConfirmActivity confirm) throws Exception {
		confirm.findViewById(R.id.btn_payphone).performClick();
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Host.follow(confirm);
		// A non-empty order number shows the payment screen got its order from the backend before
		// a password is typed.
		assertTrue("the PassGuard key came from genkey!serchkey", pay.orderNo.length() > 0);
		return pay;
	}
}
