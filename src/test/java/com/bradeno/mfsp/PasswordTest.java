/*
 * Exercises the password flows reachable from the safe-center menu on the seeded account: changing
 * the login password, changing the trade password with an SMS code, and resetting the trade
 * password across four screens through a bank card and a small remittance. Every test reaches the
 * menu through safeCenter, which logs in and confirms the main screen's dialog. Each test then
 * types into and taps the screens, and checks both the dialog text and the account stored in the
 * backend. Device.setUp runs after the backend is seeded, before each test.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Adapter;
import android.widget.ListView;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.vo.SelectableItem;

import java.math.BigDecimal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.bradeno.mfsp.host.HostRunner;
import org.robolectric.shadows.ShadowToast;

/** Passwords: change the login password, change the trade password, reset it. */
@RunWith(HostRunner.class)
public class PasswordTest {

	/**
	 * The seeded account; the tests expect its login password to start as 123456 and its trade
	 * password as 654321.
	 */
	private static final String MOBILE = "13800000001";

	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		Device.setUp();
	}

	@Test
	public void changeLoginPasswordThenLoginNeedsIt() throws Exception {
		// Tapping a menu row returns the screen it starts, so the cast names the expected
		// destination.
		SetPasswordActivity screen = (SetPasswordActivity) Ui.tap(safeCenter(), R.id.rl_loginpwd_m);
		// The login-password fields are filled through Ui.typeSecure, whereas the trade-password
		// screens below take setText.
		Ui.typeSecure(screen, screen.oldPasswordEdit, "123456");
		Ui.typeSecure(screen, screen.newPasswordEdit, "abc888");
		Ui.typeSecure(screen, screen.confirmPasswordEdit, "abc888");
		Ui.tap(screen, R.id.confirmBtn);

		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("登录密码修改成功"));
		// The backend holds the new login password, and the logins below show that the old one no
		// longer works.
		assertEquals("abc888", Backend.account(MOBILE).getString("password"));
		assertTrue(Ui.login(MOBILE, "abc888") instanceof MainActivity);
		Activity refused = Ui.login(MOBILE, "123456");
		// A refused login stays on LoginNewActivity; if it does not, the class name becomes the
		// failure message.
		assertTrue(refused.getClass().getName(), refused instanceof LoginNewActivity);
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("登录密码错误"));
	}

	@Test
	public void loginPasswordRefusedWithWrongOldOrUnmatchedNew() throws Exception {
		SetPasswordActivity screen = (SetPasswordActivity) Ui.tap(safeCenter(), R.id.rl_loginpwd_m);
		// Only the old password is wrong while new and confirmation match, so only the
		// old-password check can fail.
		Ui.typeSecure(screen, screen.oldPasswordEdit, "654321");
		Ui.typeSecure(screen, screen.newPasswordEdit, "abc888");
		Ui.typeSecure(screen, screen.confirmPasswordEdit, "abc888");
		Ui.tap(screen, R.id.confirmBtn);
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("原登录密码错误"));
		// Dismisses the error dialog before the screen is opened again from a fresh login.
		Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);

		screen = (SetPasswordActivity) Ui.tap(safeCenter(), R.id.rl_loginpwd_m);
		Ui.typeSecure(screen, screen.oldPasswordEdit, "123456");
		Ui.typeSecure(screen, screen.newPasswordEdit, "abc888");
		// The confirmation differs by one digit; the phone catches this with a toast, not a
		// backend dialog.
		Ui.typeSecure(screen, screen.confirmPasswordEdit, "abc889");
		Ui.tap(screen, R.id.confirmBtn);
		assertEquals(screen.getString(R.string.new_pwd_not_match), ShadowToast.getTextOfLatestToast());

		// Neither attempt changed the stored password.
		assertEquals("123456", Backend.account(MOBILE).getString("password"));
	}

	@Test
	public void changeTradePasswordWithSmsCode() throws Exception {
		ChangeTradePwdActivity screen = (ChangeTradePwdActivity) Ui.tap(safeCenter(), R.id.rl_tradepwd_m);
		screen.oldTradePwdEdit.setText("654321");
		screen.newTradePwdEdit.setText("112233");
		screen.confirmTradePwdEdit.setText("112233");
		// Requests the code before Ui.receiveSms handles the message sent to MOBILE.
		Ui.tap(screen, R.id.bt_shortmsg);
		Ui.receiveSms(MOBILE);
		Ui.tap(screen, R.id.confirmBtn);

		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("交易密码修改成功"));
		assertEquals("112233", Backend.account(MOBILE).getString("tradepwd"));
		Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The positive button on the success dialog closes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void tradePasswordRefusedWithWrongSmsCodeWrongOldOrUnmatchedNew() throws Exception {
		ChangeTradePwdActivity screen = (ChangeTradePwdActivity) Ui.tap(safeCenter(), R.id.rl_tradepwd_m);
		screen.oldTradePwdEdit.setText("654321");
		screen.newTradePwdEdit.setText("112233");
		// The confirmation is off by one digit and no code has been requested, so the mismatch
		// toast comes before any SMS check.
		screen.confirmTradePwdEdit.setText("112234");
		screen.shortMsgEdit.setText("000000");
		Ui.tap(screen, R.id.confirmBtn);
		assertEquals("两次输入的交易密码不同，请重新输入", ShadowToast.getTextOfLatestToast());

		screen.confirmTradePwdEdit.setText("112233");
		// Requests a code so the backend has one to compare against.
		Ui.tap(screen, R.id.bt_shortmsg);
		String code = smsCode();
		// Picks a value sure to differ from the sent code: 000001 when the code is 000000,
		// otherwise 000000.
		screen.shortMsgEdit.setText(code.equals("000000") ? "000001" : "000000");
		Ui.tap(screen, R.id.confirmBtn);
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("短信验证码错误"));
		Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);

		// Now the code is right but the old trade password is wrong, so the refusal names the old
		// password.
		screen.oldTradePwdEdit.setText("123123");
		screen.shortMsgEdit.setText(code);
		Ui.tap(screen, R.id.confirmBtn);
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("原交易密码错误"));

		// None of the three refusals changed the stored trade password.
		assertEquals("654321", Backend.account(MOBILE).getString("tradepwd"));
	}

	@Test
	public void resetTradePasswordThroughSameNameCardAndRemittance() throws Exception {
		ResetTradePwdActivity apply = (ResetTradePwdActivity) Ui.tap(safeCenter(), R.id.rl_tradepwd_r);
		// The first step takes the ID number and an SMS code; confirming it leads to the card
		// screen.
		Ui.typeSecure(apply, apply.idNoEdit, "430102198001010011");
		Ui.tap(apply, R.id.bt_shortmsg);
		Ui.receiveSms(MOBILE);
		ResetTradePwdActivity2 card = (ResetTradePwdActivity2) Ui.tap(apply, R.id.confirmBtn);

		BankListActivity banks = (BankListActivity) Ui.tap(card, R.id.et_bank);
		pickBank(banks, "中国工商银行");
		// Hands the bank list's result code and intent to the card screen through receiveResult,
		// so the card screen sees the chosen bank.
		shadowOf(card).receiveResult(banks.getIntent(), shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		card.cardNoEdit.setText("6222021001000012345");
		ResetTradePwdActivity3 remit = (ResetTradePwdActivity3) Ui.tap(card, R.id.confirmBtn);
		// The remittance screen shows the last four digits of the typed card number.
		assertTrue(Host.visibleText(remit.findViewById(R.id.tv_remitmoney)).contains("尾号：2345"));

		ResetTradePwdActivity4 verify = (ResetTradePwdActivity4) Ui.tap(remit, R.id.confirmBtn);
		// Enters the exact remitted amount, which remittedYuan(0) reads from the open reset order.
		verify.amountEdit.setText(remittedYuan(0));
		Ui.tap(verify, R.id.confirmBtn);
		verify.pwdEdit1.setText("778899");
		verify.pwdEdit2.setText("778899");
		// The same confirm button first checks the amount, then, once both new passwords are
		// typed, sets the password.
		Ui.tap(verify, R.id.confirmBtn);

		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("交易密码重置成功"));
		assertEquals("778899", Backend.account(MOBILE).getString("tradepwd"));
		// A finished reset removes the order and counts one successful reset.
		assertFalse(Backend.account(MOBILE).has("resetorder"));
		assertEquals(1, Backend.account(MOBILE).getInt("resetpwdsucctimes"));
	}

	@Test
	public void resetRefusesWrongSmsCode() throws Exception {
		ResetTradePwdActivity apply = (ResetTradePwdActivity) Ui.tap(safeCenter(), R.id.rl_tradepwd_r);
		Ui.typeSecure(apply, apply.idNoEdit, "430102198001010011");
		Ui.tap(apply, R.id.bt_shortmsg);
		// A code sure to be wrong, chosen as in the trade-password test.
		apply.shortMsgEdit.setText(smsCode().equals("000000") ? "000001" : "000000");
		Activity after = Ui.tap(apply, R.id.confirmBtn);

		// Ui.tap returns the same activity, so the flow never reached the card screen.
		assertSame(apply, after);
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("短信验证码错误"));
		// The reset order stays at its apply step.
		assertEquals("apply", Backend.account(MOBILE).getJSONObject("resetorder").getString("step"));
	}

	@Test
	public void resetResumesAtRemittanceAndRefusesWrongAmount() throws Exception {
		// Seeds an order already at the verify step, with a 23-fen remittance and no failures, so
		// the menu row opens the remittance screen directly.
		Backend.account(MOBILE).put("resetorder", new JSONObject().put("id", "900001").put("step", "verify")
				.put("cardno", "6222021001000012345").put("amount", 23).put("failtimes", 0));

		ResetTradePwdActivity3 remit = (ResetTradePwdActivity3) Ui.tap(safeCenter(), R.id.rl_tradepwd_r);
		ResetTradePwdActivity4 verify = (ResetTradePwdActivity4) Ui.tap(remit, R.id.confirmBtn);
		// remittedYuan(1) gives 23 + 1 = 24 fen, typed as 0.24, one fen off.
		verify.amountEdit.setText(remittedYuan(1));
		Ui.tap(verify, R.id.confirmBtn);
		verify.pwdEdit1.setText("778899");
		verify.pwdEdit2.setText("778899");
		Ui.tap(verify, R.id.confirmBtn);

		// The wrong amount is refused even though both new passwords were typed, and the message
		// counts two attempts left.
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("验证金额错误，您还有2次验证机会"));
		assertEquals("654321", Backend.account(MOBILE).getString("tradepwd"));
		// The failed attempt is counted on the order.
		assertEquals(1, Backend.account(MOBILE).getJSONObject("resetorder").getInt("failtimes"));
	}

	/**
	 * Logs in and opens the password menu from the main screen's change-password icon: it asks
	 * "确认修改登录密码吗?", and 确定 opens the menu.
	 */
	private static SafeCenterActivity safeCenter() throws Exception {
		Activity main = Ui.login(MOBILE, "123456");
		// The icon starts no screen: it stays on the main screen and asks for confirmation first.
		assertSame(main, Ui.tap(main, R.id.iv_changepwd));
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("确认修改登录密码吗?"));
		Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Host.follow returns the activity that the dialog's positive button started.
		return (SafeCenterActivity) Host.follow(main);
	}

	/** The code in the last SMS the stand-in sent. */
	private static String smsCode() throws Exception {
		// Strips every non-digit character from the last SMS to MOBILE, leaving the code as a
		// plain digit string.
		return Backend.lastSms(MOBILE).replaceAll("\\D", "");
	}

	/** The remittance of the open reset order in yuan, plus some fen. */
	private static String remittedYuan(int plusFen) throws Exception {
		// The order's amount is in fen; plusFen lets a test type a wrong amount on purpose.
		int fen = Backend.account(MOBILE).getJSONObject("resetorder").getInt("amount") + plusFen;
		// movePointLeft(2) turns fen into yuan without floating point: 23 becomes 0.23, and 1250
		// would become 12.50.
		return new BigDecimal(fen).movePointLeft(2).toPlainString();
	}

	private static void pickBank(BankListActivity banks, String name) throws Exception {
		ListView list = banks.bankListView;
		Adapter adapter = list.getAdapter();
		// Walks the adapter, not the list's child views, so every bank is reached; only a
		// SelectableItem whose title matches counts.
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof SelectableItem && name.equals(((SelectableItem) item).getTitle())) {
				// The position also serves as the row id for the click.
				list.performItemClick(null, i, i);
				// Lets the click's handling finish before the caller reads the result.
				Host.settle();
				return;
			}
		}
		// An unknown bank name fails the test, with the name in the message.
		throw new AssertionError("no bank " + name);
	}

}
