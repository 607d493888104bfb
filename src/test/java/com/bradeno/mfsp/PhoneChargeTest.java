package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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

/** J21: mobile phone recharge from the main menu, paid in the shared payment step (PayFeebyCSBActivity). */
@RunWith(HostRunner.class)
public class PhoneChargeTest {

	@Before
	public void seed() throws Exception {
		Backend.start();
		Backend.reset();
		Device.setUp();
		Device.contact(7, "王小明", "+86 139-1234-5678");
	}

	@Test
	public void rechargeContactsPhoneFromMainMenu() throws Exception {
		PhoneChargeActivity charge = openPhoneCharge();

		// The number comes from the phone book, through the contact list's phone-book tab.
		charge.findViewById(R.id.img_choose).performClick();
		ContactListActivity contacts = (ContactListActivity) Host.follow(charge);
		contacts.findViewById(R.id.tv_contact_phone).performClick();
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
		Host.follow(contacts);
		returnResult(contacts, charge);
		assertEquals("13912345678", charge.phoneInput.getText().toString());

		charge.findViewById(R.id.tv_agreement).performClick();
		AgreementActivity agreement = (AgreementActivity) Host.follow(charge);
		assertTrue(Host.visibleText(agreement.getWindow().getDecorView()).contains("缴费服务协议"));
		agreement.findViewById(R.id.btn_close).performClick();
		assertTrue(agreement.isFinishing());

		PhoneChargeConfirmActivity confirm = next(charge);
		assertEquals("中国移动", ((Spinner) confirm.findViewById(R.id.spinner_mobile_seller)).getSelectedItem().toString());
		Spinner amounts = (Spinner) confirm.findViewById(R.id.spinner_charge_amount);
		amounts.setSelection(1);
		assertEquals("50元（售价49.80元）", amounts.getSelectedItem().toString());
		PayFeebyCSBActivity pay = payStep(confirm);
		assertTrue(Host.visibleText(pay.getWindow().getDecorView()).contains("50元"));

		String shown = payWith(pay, "654321");

		assertEquals("缴话费成功", shown);
		JSONObject account = account("13800000001");
		assertEquals(100000 - 4980, account.getLong("balance"));
		JSONArray trades = account.getJSONArray("trades");
		assertEquals("缴话费 13912345678", trades.getJSONObject(trades.length() - 1).getString("tradename"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertTrue(pay.isFinishing());
		assertEquals(1, shadowOf(pay).getResultCode());
		assertEquals("950.20", AppConstants.session.getBalance());
	}

	@Test
	public void wrongTradePasswordIsRefused() throws Exception {
		PayFeebyCSBActivity pay = payStep(next(numberTyped("13800000001")));

		assertEquals("交易密码错误", payWith(pay, "111111"));
		assertEquals(100000, account("13800000001").getLong("balance"));
		assertEquals("", ((EditText) pay.findViewById(R.id.et_tradepwd)).getText().toString());
	}

	@Test
	public void balanceTooLowIsRefused() throws Exception {
		account("13800000001").put("balance", 2000);
		PayFeebyCSBActivity pay = payStep(next(numberTyped("13800000001")));

		assertEquals("账户余额不足", payWith(pay, "654321"));
		assertEquals(2000, account("13800000001").getLong("balance"));
	}

	@Test
	public void unreadAgreementAndUnsupportedNumberStopBeforeConfirm() throws Exception {
		PhoneChargeActivity charge = numberTyped("13912345678");
		charge.findViewById(R.id.btn_payphone_next).performClick();
		assertEquals(charge, Host.follow(charge));
		assertEquals("请先阅读并同意相关协议", dialogText());

		charge.phoneInput.setText("10012345678");
		charge.findViewById(R.id.cb_phone_treaty).performClick();
		charge.findViewById(R.id.btn_payphone_next).performClick();
		assertEquals(charge, Host.follow(charge));
		assertEquals("请输入11位手机号码", dialogText());
	}

	/** Logs in and taps the main menu's phone-recharge tile. */
	private static PhoneChargeActivity openPhoneCharge() throws Exception {
		Activity main = Ui.login("13800000001", "123456");
		main.findViewById(1003).performClick();
		return (PhoneChargeActivity) Host.follow(main);
	}

	/** The phone-recharge screen with a number typed. */
	private static PhoneChargeActivity numberTyped(String mobile) throws Exception {
		PhoneChargeActivity charge = openPhoneCharge();
		charge.phoneInput.setText(mobile);
		return charge;
	}

	/** Ticks the agreement and goes on to the confirmation, which the stand-in's products fill. */
	private static PhoneChargeConfirmActivity next(PhoneChargeActivity charge) throws Exception {
		charge.findViewById(R.id.cb_phone_treaty).performClick();
		charge.findViewById(R.id.btn_payphone_next).performClick();
		return (PhoneChargeConfirmActivity) Host.follow(charge);
	}

	private static PayFeebyCSBActivity payStep(PhoneChargeConfirmActivity confirm) throws Exception {
		confirm.findViewById(R.id.btn_payphone).performClick();
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Host.follow(confirm);
		assertTrue("the PassGuard key came from genkey!serchkey", pay.orderNo.length() > 0);
		return pay;
	}

	/** Types the trade password, confirms the payment and returns the text of the result dialog. */
	private static String payWith(PayFeebyCSBActivity pay, String tradePwd) throws Exception {
		((EditText) pay.findViewById(R.id.et_tradepwd)).setText(tradePwd);
		pay.findViewById(R.id.confirmBtn).performClick();
		Host.settle();
		return dialogText();
	}

	private static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return Host.visibleText(dialog.findViewById(R.id.content)).trim();
	}

	/** Hands a finished screen's result to the screen that started it for a result, as the system does. */
	private static void returnResult(Activity finished, Activity caller) throws Exception {
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		Host.settle();
	}

	private static JSONObject account(String mobile) throws Exception {
		JSONArray accounts = Backend.state().getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString("mobile").equals(mobile)) {
				return accounts.getJSONObject(i);
			}
		}
		return null;
	}
}
