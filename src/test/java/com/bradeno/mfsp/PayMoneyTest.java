/*
 * Walks the main menu's payment tiles against the seeded backend and follows the money: balances
 * are in fen, so ME starts at 100000 and LI at 5000. Each flow opens a tile with Ui.tile or tileAt
 * and fills the screens. Host.follow reaches the next activity, and Ui.returnResult hands results
 * back up the chain, since the calling screens close only once that result arrives. Failure cases
 * assert the toast or dialog and that balances did not move. Location is cleared before and after
 * every test because shake-to-pay and tileAt use it.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.ListView;

import com.bradeno.Zxing.Demo.CaptureActivity;
import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.host.HostRunner;
import com.bradeno.mfsp.vo.SelectableItem;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying other people from the main menu: cash withdrawal for a user, scan to pay, shake to pay
 * and credit-card repayment.
 */
@RunWith(HostRunner.class)
public class PayMoneyTest {

	/**
	 * The paying account; the tests expect 100000 fen and the trade password 654321.
	 */
	private static final String ME = "13800000001";
	/**
	 * The payee, whose balance starts at 5000 fen.
	 */
	private static final String LI = "13800000002";

	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		// Cleared so that only tileAt, through Ui.loginAt, gives the phone a position.
		AppCache.location = null;
		Device.setUp();
	}

	@After
	public void noLocation() {
		Ui.noLocation();
	}

	@Test
	public void cashWithdrawalForAUserFromMainMenu() throws Exception {
		// Tile code 1011 opens CashPayActivity.
		CashPayActivity cash = (CashPayActivity) Ui.tile(ME, 1011);
		// The user field opens AddUserActivity instead of taking typed text.
		cash.userEdit.performClick();
		AddUserActivity add = (AddUserActivity) Host.follow(cash);
		add.phoneEdit.setText(LI);
		add.findViewById(R.id.confirmBtn).performClick();
		Host.follow(add);
		// The chosen user reaches the cash screen only through this returned result; the field
		// then shows name and number.
		Ui.returnResult(add, cash);
		assertEquals("李四(13800000002)", cash.userEdit.getText().toString());
		// Spinner index 2 is the 200-yuan amount, shown with two decimals in the total.
		cash.amountSpinner.setSelection(2);
		Host.settle();
		assertEquals("200.00元", cash.totalFeeEdit.getText().toString());

		cash.findViewById(R.id.confirmBtn).performClick();
		CashPayConfirmActivity confirm = (CashPayConfirmActivity) Host.follow(cash);
		String shown = Host.visibleText(confirm.getWindow().getDecorView());
		// The confirm screen shows the amount without decimals, 200元 rather than 200.00元.
		assertTrue(shown, shown.contains("便民取现确认") && shown.contains("李四(13800000002)") && shown.contains("200元"));
		confirm.findViewById(R.id.confirmBtn).performClick();
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Host.follow(confirm);
		((EditText) pay.findViewById(R.id.et_tradepwd)).setText("654321");
		// Sends the trade password; settle lets the payment answer before the dialog is read.
		pay.findViewById(R.id.confirmBtn).performClick();
		Host.settle();

		assertEquals("便民取现成功", Ui.dialogText());
		// 200 yuan is 20000 fen taken from the payer.
		assertEquals(100000 - 20000, Backend.account(ME).getLong("balance"));
		// The confirm screen waits for the payment's result and passes it on, so the withdrawal closes.
		assertFalse(confirm.isFinishing());
		// Dismissing the dialog and passing results up two levels, pay to confirm to cash, closes
		// the withdrawal screen.
		Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
		Ui.returnResult(pay, confirm);
		Ui.returnResult(confirm, cash);
		assertTrue(cash.isFinishing());
		// The payee gains the same 20000 fen.
		assertEquals(5000 + 20000, Backend.account(LI).getLong("balance"));
		// A second dialog remains; once its positive button is pressed and settled, the pay screen
		// reports result code 1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(1, shadowOf(pay).getResultCode());

		// The screen's menu: its records list the withdrawal.
		cash.findViewById(R.id.rightButton).performClick();
		((ListView) cash.menuPopup.getContentView().findViewById(R.id.lstmenu)).performItemClick(null, 1, 1);
		// Item 1 of the right-button menu opens the records screen.
		TradeInfo4Activity records = (TradeInfo4Activity) Host.follow(cash);
		shown = Host.visibleText(records.getWindow().getDecorView());
		// The record shows the trade type and the payee's name.
		assertTrue(shown, shown.contains("便民取现 李四"));
	}

	@Test
	public void cashWithdrawalNeedsAnotherOpenWalletUserAndAnAmount() throws Exception {
		CashPayActivity cash = (CashPayActivity) Ui.tile(ME, 1011);
		cash.findViewById(R.id.confirmBtn).performClick();
		// The checks run in order, user first, then same account, then amount, each stopping at
		// its own toast.
		assertEquals("请选择取现的用户", ShadowToast.getTextOfLatestToast());

		cash.userEdit.performClick();
		AddUserActivity add = (AddUserActivity) Host.follow(cash);
		// A number with no open wallet is refused in a dialog during the lookup.
		add.phoneEdit.setText("13900000000");
		add.findViewById(R.id.confirmBtn).performClick();
		Host.follow(add);
		assertEquals("该手机号尚未开通或未激活掌钱业务。", Ui.dialogText());
		// Choosing the payer itself passes the lookup but is refused at confirm.
		add.phoneEdit.setText(ME);
		add.findViewById(R.id.confirmBtn).performClick();
		Host.follow(add);
		Ui.returnResult(add, cash);
		cash.findViewById(R.id.confirmBtn).performClick();
		assertEquals("付款与收款账号不能为同一账号", ShadowToast.getTextOfLatestToast());

		cash.userEdit.performClick();
		add = (AddUserActivity) Host.follow(cash);
		add.phoneEdit.setText(LI);
		add.findViewById(R.id.confirmBtn).performClick();
		Host.follow(add);
		Ui.returnResult(add, cash);
		cash.findViewById(R.id.confirmBtn).performClick();
		assertEquals("请选择取现金额", ShadowToast.getTextOfLatestToast());
		// The refused confirm started no activity.
		assertEquals(cash, Host.follow(cash));
	}

	@Test
	public void scanToPayFromMainMenu() throws Exception {
		PayMoneyTypeActivity type = (PayMoneyTypeActivity) Ui.tile(ME, 1010);
		type.findViewById(R.id.rl_scan).performClick();
		CaptureActivity capture = (CaptureActivity) Host.follow(type);
		// The scanner is started with type paymoney in its intent.
		assertEquals("paymoney", capture.getIntent().getStringExtra("type"));

		// Fields are split on |: item, shop, price in fen (1250 shows as 12.50元), payee number and
		// payee name, then a last field the pay screen does not show.
		Ui.showCode(capture, "矿泉水|五一广场便利店|1250|13800000002|李四|20130401");
		// A readable code closes the scanner at once, but its result must still be returned before
		// the type screen starts ScanPayActivity.
		assertTrue(capture.isFinishing());
		Ui.returnResult(capture, type);
		ScanPayActivity scan = (ScanPayActivity) Host.follow(type);
		assertEquals("矿泉水", scan.itemNameEdit.getText().toString());
		assertEquals("五一广场便利店", scan.shopNameEdit.getText().toString());
		assertEquals("12.50元", scan.priceEdit.getText().toString());
		// The payee is shown as number followed by name in brackets.
		assertEquals("13800000002(李四)", scan.accountEdit.getText().toString());
		scan.passwordEdit.setText("654321");
		scan.findViewById(R.id.btn_transfer_tobank).performClick();
		Host.settle();

		assertEquals("扫扫付款成功", Ui.dialogText());
		// 12.50 yuan moves as 1250 fen from payer to payee.
		assertEquals(100000 - 1250, Backend.account(ME).getLong("balance"));
		assertEquals(5000 + 1250, Backend.account(LI).getLong("balance"));
		// The trade record joins the type, the payee and the shop|item pair.
		assertEquals("扫扫付款 李四 五一广场便利店|矿泉水", Ui.lastTrade(ME));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		Ui.returnResult(scan, type);
		// Returning the scan screen's result closes the type screen as well.
		assertTrue(type.isFinishing());
	}

	@Test
	public void onlyAReadablePaymentCodePays() throws Exception {
		PayMoneyTypeActivity type = (PayMoneyTypeActivity) Ui.tile(ME, 1010);
		// The label starts the same scanner as the row.
		type.findViewById(R.id.tv_scan).performClick();
		CaptureActivity capture = (CaptureActivity) Host.follow(type);

		// A frame with no code in it: the scanner keeps looking.
		Camera camera = Ui.openCamera(capture);
		// One 640×480 preview frame in the 4:2:0 layout: 307200 luma bytes plus half as many
		// chroma bytes, 460800 in all.
		byte[] blank = new byte[640 * 480 * 3 / 2];
		// A uniform grey frame holds no code.
		Arrays.fill(blank, (byte) 200);
		shadowOf(camera).invokePreviewCallback(blank);
		// After an unreadable frame the scanner stays open.
		assertFalse(capture.isFinishing());

		// A readable code that is no payment code leaves the payment without a payee.
		shadowOf(camera).invokePreviewCallback(Ui.frame("http://www.walletapp.example/dl/client.action"));
		// The readable non-payment code still closes the scanner with a result, and returning it
		// opens ScanPayActivity with empty payee fields.
		Ui.returnResult(capture, type);
		ScanPayActivity scan = (ScanPayActivity) Host.follow(type);
		scan.passwordEdit.setText("654321");
		scan.findViewById(R.id.btn_transfer_tobank).performClick();
		// Missing payee fields stop the payment on the phone with a toast.
		assertEquals("请输入收款人姓名和账号", ShadowToast.getTextOfLatestToast());
		assertEquals(scan, Host.follow(scan));
		// No money moved.
		assertEquals(100000, Backend.account(ME).getLong("balance"));
	}

	@Test
	public void aFeatureNoticeStandsBeforeTheScanner() throws Exception {
		// Notices added to the backend state take effect at the next tap.
		JSONArray notices = Backend.state().getJSONArray("notices");
		// With unuse 1, the notice text is shown and the scanner never opens.
		notices.put(notice("210102", "1", "扫扫付款暂停使用"));
		PayMoneyTypeActivity type = (PayMoneyTypeActivity) Ui.tile(ME, 1010);
		type.findViewById(R.id.iv_scan).performClick();
		assertEquals(type, Host.follow(type));
		assertEquals("扫扫付款暂停使用", Ui.dialogText());

		// Changing the same notice to unuse 0 turns it into a warning shown before the scanner.
		notices.getJSONObject(notices.length() - 1).put("unuse", "0").put("notify", "扫扫付款单笔限额500元");
		type.findViewById(R.id.iv_scan).performClick();
		assertEquals(type, Host.follow(type));
		assertEquals("扫扫付款单笔限额500元", Ui.dialogText());
		// The dialog's negative button goes on to the scanner.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(Host.follow(type) instanceof CaptureActivity);
	}

	@Test
	public void shakeToPayANearbyUser() throws Exception {
		// The phone's point, where the shake search must find the payee.
		PayMoneyTypeActivity type = (PayMoneyTypeActivity) tileAt(28.194, 112.976, 1010);
		type.findViewById(R.id.rl_shake).performClick();
		ShakeListActivity shakeList = (ShakeListActivity) Host.follow(type);

		Device.shake();
		ListView nearby = (ListView) shakeList.findViewById(R.id.lstcontact);
		// Stays -1 unless the payee is listed; every row is checked so that the payer never
		// appears.
		int li = -1;
		for (int i = 0; i < shakeList.contacts.size(); i++) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> user = (HashMap<String, String>) nearby.getItemAtPosition(i);
			assertFalse("the phone's own account is not near itself", ME.equals(user.get("mobile")));
			li = LI.equals(user.get("mobile")) ? i : li;
		}
		assertTrue("李四, 160 m away, is found", li >= 0);
		// The row index also serves as the id.
		nearby.performItemClick(null, li, li);
		ShakePayActivity pay = (ShakePayActivity) Host.follow(shakeList);
		assertEquals("李四", pay.payeeNameEdit.getText().toString());
		((EditText) pay.findViewById(R.id.et_transferAmount)).setText("12.50");
		pay.passwordEdit2.setText("654321");
		pay.findViewById(R.id.btn_transfer_tobank).performClick();
		Host.settle();

		assertEquals("摇摇付款成功", Ui.dialogText());
		assertEquals(100000 - 1250, Backend.account(ME).getLong("balance"));
		assertEquals(5000 + 1250, Backend.account(LI).getLong("balance"));
		// Shake payments record only the type and the payee.
		assertEquals("摇摇付款 李四", Ui.lastTrade(ME));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		// Results pass back through the shake list to the type screen, which then closes.
		Ui.returnResult(pay, shakeList);
		Ui.returnResult(shakeList, type);
		assertTrue(type.isFinishing());
	}

	@Test
	public void noOneToPayWhenNobodyIsNearOrTheNumberHasNoWallet() throws Exception {
		// A point where the test expects no user nearby, so the shake list stays empty.
		PayMoneyTypeActivity type = (PayMoneyTypeActivity) tileAt(39.915, 116.404, 1010);
		type.findViewById(R.id.rl_shake).performClick();
		ShakeListActivity shakeList = (ShakeListActivity) Host.follow(type);

		Device.shake();
		assertEquals(0, shakeList.contacts.size());
		assertTrue(Host.visibleText(shakeList.getWindow().getDecorView()).contains("手气不好，重来一次？"));

		// With nobody near, a number and an amount can be typed into the shake list itself.
		shakeList.accountNoEdit.setText("13900000000");
		shakeList.amountEdit.setText("10");
		shakeList.findViewById(R.id.btn_paymoney).performClick();
		// An unknown number is refused in a dialog and no payment screen opens.
		assertEquals(shakeList, Host.follow(shakeList));
		assertEquals("该手机号尚未开通或未激活手机付业务。", Ui.dialogText());
		assertEquals(100000, Backend.account(ME).getLong("balance"));
	}

	@Test
	public void repayARecentCreditCardFromMainMenu() throws Exception {
		// Tile code 1014 opens RepayCreditCardActivity.
		RepayCreditCardActivity repay = (RepayCreditCardActivity) Ui.tile(ME, 1014);
		repay.findViewById(R.id.img_trans_record).performClick();
		TransBankRecordsActivity recent = (TransBankRecordsActivity) Host.follow(repay);
		// Row 0 of the recent transfers fills card number, holder and bank once its result is
		// returned.
		recent.listView.performItemClick(null, 0, 0);
		Ui.returnResult(recent, repay);
		assertEquals("6222600000001234", Ui.text(repay, R.id.et_repayAccountNo));
		assertEquals("张三", Ui.text(repay, R.id.et_repayUserName));
		assertEquals("中国建设银行", Ui.text(repay, R.id.spinner_transfer_bank));
		((EditText) repay.findViewById(R.id.et_repayAmount)).setText("500");
		repay.findViewById(R.id.btn_transfer_tobank).performClick();
		PayFeeForCreditCardActivity pay = (PayFeeForCreditCardActivity) Host.follow(repay);
		String shown = Host.visibleText(pay.getWindow().getDecorView());
		assertTrue(shown, shown.contains("6222600000001234") && shown.contains("500元"));
		pay.pwdEdit.setText("654321");
		pay.findViewById(R.id.btn_transfer).performClick();
		Host.settle();

		assertEquals("信用卡还款成功", Ui.dialogText());
		assertEquals(100000 - 50000, Backend.account(ME).getLong("balance"));
		// The card's debt in the backend falls by the same 50000 fen, which is 500 yuan.
		assertEquals(350000 - 50000, card("6222600000001234").getLong("owed"));
		assertEquals("信用卡还款 中国建设银行 尾号1234", Ui.lastTrade(ME));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		Ui.returnResult(pay, repay);
		// After a success the form is cleared for the next repayment.
		assertEquals("", Ui.text(repay, R.id.et_repayAccountNo));
	}

	@Test
	public void repaymentNeedsABankAnAmountWithinTheLimitAndAKnownCard() throws Exception {
		RepayCreditCardActivity repay = (RepayCreditCardActivity) Ui.tile(ME, 1014);
		// With an empty form, the bank is the first thing checked.
		repay.findViewById(R.id.btn_transfer_tobank).performClick();
		assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());

		// The bank from the bank list; a card of that bank that the bank does not know.
		repay.findViewById(R.id.spinner_transfer_bank).performClick();
		BankListActivity banks = (BankListActivity) Host.follow(repay);
		// Searches the bank list by title, as pickBank does in PasswordTest.
		for (int i = 0; i < banks.bankListView.getCount(); i++) {
			Object bank = banks.bankListView.getItemAtPosition(i);
			if (bank instanceof SelectableItem && "中国建设银行".equals(((SelectableItem) bank).getTitle())) {
				banks.bankListView.performItemClick(null, i, i);
				break;
			}
		}
		// Returning the choice fills the bank field.
		Ui.returnResult(banks, repay);
		assertEquals("中国建设银行", Ui.text(repay, R.id.spinner_transfer_bank));
		((EditText) repay.findViewById(R.id.et_repayAccountNo)).setText("6222600000009999");
		((EditText) repay.findViewById(R.id.et_repayUserName)).setText("张三");
		((EditText) repay.findViewById(R.id.et_repayAmount)).setText("5000.01");
		repay.findViewById(R.id.btn_transfer_tobank).performClick();
		// 5000.01 is refused in a dialog before the password screen opens, so the single-repayment
		// limit lies just below that amount.
		assertEquals(repay, Host.follow(repay));
		assertEquals("您输入的单笔还款金额超限，请分多笔还款", Ui.dialogText());

		((EditText) repay.findViewById(R.id.et_repayAmount)).setText("500");
		repay.findViewById(R.id.btn_transfer_tobank).performClick();
		// 500 is within the limit, so the password screen opens; the unknown card is caught only
		// after the password is sent.
		PayFeeForCreditCardActivity pay = (PayFeeForCreditCardActivity) Host.follow(repay);
		pay.pwdEdit.setText("654321");
		pay.findViewById(R.id.btn_transfer).performClick();
		Host.settle();
		assertEquals("信用卡卡号、户名或开户行有误", Ui.dialogText());
		// A refused repayment leaves the balance untouched.
		assertEquals(100000, Backend.account(ME).getLong("balance"));
	}

	/** Logs in on a phone whose location service reports the point, and taps a main-menu tile once it is uploaded. */
	private static Activity tileAt(double lat, double lng, int code) throws Exception {
		Activity main = Ui.loginAt(ME, lat, lng);
		// Asserts that the login uploaded the latitude before the tile is tapped, so the tile
		// works from that position.
		assertEquals(lat, Backend.account(ME).getDouble("lbsCoordX"), 1e-6);
		// This Ui.tap overload taps a main-menu tile by its code.
		return Ui.tap(main, code);
	}

	private static JSONObject card(String cardNo) throws Exception {
		// Looks up a seeded credit card by its number, returning null when none matches.
		JSONArray cards = Backend.state().getJSONObject("paymoney").getJSONArray("creditcards");
		for (int i = 0; i < cards.length(); i++) {
			if (cards.getJSONObject(i).getString("cardno").equals(cardNo)) {
				return cards.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject notice(String menuId, String unuse, String text) throws Exception {
		// Builds a notice for one menu id: with unuse 1 the feature is blocked, and with 0 the
		// notify text is only shown first, as aFeatureNoticeStandsBeforeTheScanner shows.
		return new JSONObject().put("menuid", menuId).put("menuname", "我要付款").put("notify", text).put("unuse", unuse)
				.put("connecturl", "").put("startdate", "2013-03-01").put("enddate", "2099-12-31");
	}
}
