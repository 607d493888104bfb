/*
 * Covers the three registration steps, the activation of an account opened in state 5, and
 * resetting a forgotten login password. After each step it checks the dialog text and the
 * backend's account record. Codes arrive through Ui.receiveSms after the send button is tapped;
 * typing the five digits "12345" instead is how each wrong-code refusal is reached. The helpers
 * chain in order: openFromLogin starts at the login screen, toStepTwo passes step one and fills
 * step two without submitting, and toStepThree submits step two. After each refusal, assertNull on
 * Backend.account proves no account was created.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.host.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.bradeno.mfsp.host.HostRunner;
import org.robolectric.shadows.ShadowToast;

/** Register a new account, activate an account, recover the login password. */
@RunWith(HostRunner.class)
public class RegisterTest {

	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		Device.setUp();
	}

	@Test
	public void newAccountRegistersAndLogsIn() throws Exception {
		// This ID number differs from the seeded account's, so step two accepts it.
		RegisterActivity_step3 step3 = toStepThree("13900000002", "43010219900101002X");
		// Login passwords go through Ui.typeSecure, while the trade password fields take plain
		// setText.
		Ui.typeSecure(step3, step3.passwordEdit, "abc123");
		Ui.typeSecure(step3, step3.confirmPasswordEdit, "abc123");
		step3.tradePasswordEdit.setText("112233");
		step3.confirmTradePasswordEdit.setText("112233");
		step3.findViewById(R.id.confirmBtn).performClick();
		// Following lets the register request finish; success shows a toast and closes step three
		// rather than opening a new screen.
		Host.follow(step3);

		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
		assertTrue(step3.isFinishing());
		JSONObject account = Backend.account("13900000002");
		assertEquals("abc123", account.getString("password"));
		assertEquals("112233", account.getString("tradepwd"));
		assertEquals("李四", account.getString("username"));
		assertEquals("43010219900101002X", account.getString("idno"));
		// A new account is stored active, state "0", with the name typed in step two and both
		// passwords as entered.
		assertEquals("0", account.getString("accountstate"));
		assertTrue(Ui.login("13900000002", "abc123") instanceof MainActivity);
	}

	@Test
	public void registrationRefusesWrongCodeRegisteredMobileAndUsedIdNumber() throws Exception {
		RegisterActivity_step1 step1 = (RegisterActivity_step1) openFromLogin(R.id.tv_register);
		step1.phoneEdit.setText("13900000002");
		// The code is requested and the request settled, but "12345" is typed instead of the code
		// sent, so confirming stays on step one.
		step1.findViewById(R.id.bt_shortmsg).performClick();
		Host.settle();
		step1.shortMsgEdit.setText("12345");
		step1.findViewById(R.id.confirmBtn).performClick();
		assertEquals(step1, Host.follow(step1));
		assertTrue(Ui.dialogWindowText().contains("短信验证码错误，请重新输入"));
		Ui.clickDialog(AlertDialog.BUTTON_POSITIVE);

		// The seeded account's number is refused as already registered, even with the right code.
		step1.phoneEdit.setText("13800000001");
		step1.findViewById(R.id.bt_shortmsg).performClick();
		Ui.receiveSms("13800000001");
		step1.findViewById(R.id.confirmBtn).performClick();
		assertEquals(step1, Host.follow(step1));
		assertTrue(Ui.dialogWindowText().contains("该手机号已注册，请直接登录"));
		Ui.clickDialog(AlertDialog.BUTTON_POSITIVE);

		// The seeded account's ID number.
		RegisterActivity_step2 step2 = toStepTwo(step1, "13900000002", "430102198001010011");
		step2.findViewById(R.id.confirmBtn).performClick();
		assertEquals(step2, Host.follow(step2));
		assertTrue(Ui.dialogWindowText().contains("该身份证号码已注册"));
		// A refused ID number is cleared from its field, and no account exists for the new number.
		assertEquals("", step2.idNoEdit.getText().toString());
		assertNull(Backend.account("13900000002"));
	}

	@Test
	public void registrationRefusesDifferentTradePasswords() throws Exception {
		RegisterActivity_step3 step3 = toStepThree("13900000002", "43010219900101002X");
		Ui.typeSecure(step3, step3.passwordEdit, "abc123");
		Ui.typeSecure(step3, step3.confirmPasswordEdit, "abc123");
		step3.tradePasswordEdit.setText("112233");
		// The trade passwords differ only in the last digit; step three stays open and nothing is
		// stored.
		step3.confirmTradePasswordEdit.setText("112234");
		step3.findViewById(R.id.confirmBtn).performClick();
		Host.settle();

		assertTrue(Ui.dialogWindowText().contains("两次输入的交易密码不同，请重新输入！"));
		assertFalse(step3.isFinishing());
		assertNull(Backend.account("13900000002"));
	}

	@Test
	public void accountWaitingForActivationIsActivatedAndLogsIn() throws Exception {
		seedInactive();
		// Logging in to an account in state 5 shows a dialog whose negative button leads to
		// activation.
		Activity login = Ui.login("13900000005", "123456");
		Ui.clickDialog(AlertDialog.BUTTON_NEGATIVE);
		ActivationNewActivity activation = (ActivationNewActivity) Host.follow(login);
		// The activation screen is prefilled with the mobile used to log in.
		assertEquals("13900000005", activation.mobileField.getText().toString());
		activation.findViewById(R.id.bt_shortmsg).performClick();
		Ui.receiveSms("13900000005");
		activation.tradePwdField.setText("224466");
		activation.tradePwdConfirmField.setText("224466");
		activation.findViewById(R.id.confirmBtn).performClick();
		Host.settle();
		// The positive button returns to the login screen; the account becomes state "0" with the
		// chosen trade password, and the original login password still works.
		assertTrue(Ui.dialogWindowText().contains("账户激活成功，请重新登录"));
		Ui.clickDialog(AlertDialog.BUTTON_POSITIVE);

		assertTrue(Host.follow(activation) instanceof LoginNewActivity);
		assertEquals("0", Backend.account("13900000005").getString("accountstate"));
		assertEquals("224466", Backend.account("13900000005").getString("tradepwd"));
		assertTrue(Ui.login("13900000005", "123456") instanceof MainActivity);
	}

	@Test
	public void activationRefusesWrongSmsCode() throws Exception {
		seedInactive();
		Activity login = Ui.login("13900000005", "123456");
		Ui.clickDialog(AlertDialog.BUTTON_NEGATIVE);
		ActivationNewActivity activation = (ActivationNewActivity) Host.follow(login);
		activation.findViewById(R.id.bt_shortmsg).performClick();
		// Settling without receiveSms leaves the sent code untyped, so the "12345" typed next is
		// wrong.
		Host.settle();
		activation.shortMsgField.setText("12345");
		activation.tradePwdField.setText("224466");
		activation.tradePwdConfirmField.setText("224466");
		activation.findViewById(R.id.confirmBtn).performClick();
		Host.settle();

		assertTrue(Ui.dialogWindowText().contains("短信验证码错误"));
		// After the refusal the account stays in state "5" with an empty trade password.
		assertEquals("5", Backend.account("13900000005").getString("accountstate"));
		assertEquals("", Backend.account("13900000005").getString("tradepwd"));
	}

	@Test
	public void forgottenPasswordIsReplacedAndSentBySms() throws Exception {
		GetPasswordActivity getPassword = (GetPasswordActivity) openFromLogin(R.id.tv_get_pwd);
		fillGetPassword(getPassword, "张三");
		getPassword.findViewById(R.id.confirmBtn).performClick();
		Host.settle();

		assertTrue(Ui.dialogWindowText().contains("新密码已发送至您的手机，请注意查收"));
		String sms = Backend.lastSms("13800000001");
		// Stripping every non-digit pulls the new password out of the SMS; rebuilding the whole
		// message around it proves these are the message's only digits.
		String password = sms.replaceAll("\\D", "");
		assertEquals("您的新登录密码为：" + password + "，请登录后及时修改。", sms);
		// The password from the SMS is stored on the account and works for login.
		assertEquals(password, Backend.account("13800000001").getString("password"));
		assertTrue(Ui.login("13800000001", password) instanceof MainActivity);
	}

	@Test
	public void forgottenPasswordRefusesWrongNameOrCode() throws Exception {
		GetPasswordActivity getPassword = (GetPasswordActivity) openFromLogin(R.id.tv_get_pwd);
		fillGetPassword(getPassword, "李四");
		getPassword.findViewById(R.id.confirmBtn).performClick();
		Host.settle();
		// The name given differs from the seeded record, so the reset is refused before any code
		// check.
		assertTrue(Ui.dialogWindowText().contains("姓名或身份证号码与注册信息不符"));
		Ui.clickDialog(AlertDialog.BUTTON_POSITIVE);

		getPassword.userNameEdit.setText("张三");
		// With the name corrected, "12345" in certNoEdit is refused as a wrong code, and the
		// seeded password "123456" is unchanged.
		getPassword.certNoEdit.setText("12345");
		getPassword.findViewById(R.id.confirmBtn).performClick();
		Host.settle();
		assertTrue(Ui.dialogWindowText().contains("短信验证码错误"));
		assertEquals("123456", Backend.account("13800000001").getString("password"));
	}

	/** Starts the app and taps a link of the login screen; returns the screen it opens. */
	private static Activity openFromLogin(int link) throws Exception {
		Activity login = Host.launch();
		login.findViewById(link).performClick();
		// Returns whatever screen the link opened; callers cast it to the screen they expect.
		return Host.follow(login);
	}

	/** From the login screen through the first two registration steps. */
	private static RegisterActivity_step3 toStepThree(String mobile, String idNo) throws Exception {
		RegisterActivity_step1 step1 = (RegisterActivity_step1) openFromLogin(R.id.tv_register);
		// toStepTwo leaves step two unsubmitted, so its confirm click here is what opens step
		// three.
		RegisterActivity_step2 step2 = toStepTwo(step1, mobile, idNo);
		step2.findViewById(R.id.confirmBtn).performClick();
		return (RegisterActivity_step3) Host.follow(step2);
	}

	/** Step one with the code the stand-in sends, and step two's fields filled (not yet submitted). */
	private static RegisterActivity_step2 toStepTwo(RegisterActivity_step1 step1, String mobile, String idNo) throws Exception {
		step1.phoneEdit.setText(mobile);
		step1.findViewById(R.id.bt_shortmsg).performClick();
		// receiveSms supplies the code sent to this number, so confirming moves on to step two.
		Ui.receiveSms(mobile);
		step1.findViewById(R.id.confirmBtn).performClick();
		RegisterActivity_step2 step2 = (RegisterActivity_step2) Host.follow(step1);
		step2.nameEdit.setText("李四");
		// The ID number goes through secure typing like the login passwords.
		Ui.typeSecure(step2, step2.idNoEdit, idNo);
		return step2;
	}

	/** The seeded account's mobile and ID number, the name given, and the SMS code received. */
	private static void fillGetPassword(GetPasswordActivity getPassword, String name) throws Exception {
		getPassword.accountEdit.setText("13800000001");
		getPassword.userNameEdit.setText(name);
		Ui.typeSecure(getPassword, getPassword.idNoEdit, "430102198001010011");
		getPassword.findViewById(R.id.btn_act_getshortmess).performClick();
		Ui.receiveSms("13800000001");
	}

	/** An account opened for the customer, waiting for activation (state 5, no trade password yet). */
	private static void seedInactive() throws Exception {
		// Appending straight to the backend's accounts array makes the account known to login
		// without going through registration.
		Backend.state().getJSONArray("accounts").put(new JSONObject().put("mobile", "13900000005").put("password", "123456")
				.put("tradepwd", "").put("balance", 0).put("userid", "1005").put("username", "王五")
				.put("idno", "430102198505050055").put("accounttype", "1").put("accountstate", "5").put("imsi", ""));
	}
}
