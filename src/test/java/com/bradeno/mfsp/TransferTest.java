/*
 * Drives the bank-card, wallet and company transfer forms: each is opened through login, the 账户转账
 * tile and the transfer kind's row, and each pays through the shared payment step. The tests then
 * check both the screens and the backend's JSON state. Every test starts from the state prepared
 * in seed, where PAYER holds 100000 cents, and reaches each newly started screen through
 * Host.follow. The private helpers at the bottom open screens, submit forms, swipe rows, and find
 * rows, orders and payees in the adapters and JSON arrays the assertions read.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.host.HostRunner;
import com.bradeno.mfsp.vo.SelectableItem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Transfers from the main menu's 账户转账: to a bank card, to a wallet user picked from the contacts or by
 * shaking the phone, to a company account, and their records and receipts.
 */
@RunWith(HostRunner.class)
public class TransferTest {

	/**
	 * The paying account; the tests log in as it with password 123456 and pay with trade password
	 * 654321.
	 */
	private static final String PAYER = "13800000001";
	/** The wallet user seeded as a payee (吴九), near the place the shake test stands. */
	private static final String PAYEE = "13800001101";

	/**
	 * Runs before each test, so that one test's payments never change the balance, orders or
	 * payees another test sees.
	 */
	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		// The contact test calls Device.contact and the shake test calls Device.shake, so Device
		// is set up before every test.
		Device.setUp();
	}

	@Test
	public void transferToABankCardFromTheMainMenu() throws Exception {
		// The rl_up row opens the bank-card form.
		TransfertoBankActivity bank = (TransfertoBankActivity) openTransfer(R.id.rl_up);
		bank.findViewById(R.id.spinner_transfer_bank).performClick();
		BankListActivity banks = (BankListActivity) Host.follow(bank);
		// The bank is searched by its pinyin.
		Ui.type(banks, R.id.act_banklist, "jianshe");
		Host.settle();
		// Only SelectableItem entries are counted, so the header row is left out of the names
		// compared.
		assertEquals(Arrays.asList("中国建设银行"), banksShown(banks));
		// Position 1 is the first bank below the header at position 0, which is the only match
		// after the search.
		banks.bankListView.performItemClick(null, 1, 1);
		Ui.returnResult(banks, bank);
		assertEquals("中国建设银行", Ui.text(bank, R.id.spinner_transfer_bank));
		Ui.type(bank, R.id.et_transferAccountName3, "赵敏");
		Ui.type(bank, R.id.et_transferAccountNo3, "6227003810120099887");
		Ui.type(bank, R.id.et_transferAmount3, "100.50");

		// payStep also asserts that the payment step received an order number before any password
		// is typed.
		PayFeebyCSBActivity pay = payStep(bank);
		assertTrue(Host.visibleText(pay.getWindow().getDecorView()).contains("100.50元"));
		assertEquals("转账申请已受理，款项将转入收款银行账户", Ui.payWith(pay, "654321"));
		confirmSuccess(pay, bank);
		// After a success, the account number field is emptied so the same form can take a new
		// transfer.
		assertEquals("", Ui.text(bank, R.id.et_transferAccountNo3));

		// 100.50 becomes 10050 cents, and 100000 - 10050 leaves 89950.
		assertEquals(100000 - 10050, Backend.account(PAYER).getLong("balance"));
		JSONObject order = lastOrder();
		assertEquals("6227003810120099887", order.getString("to"));
		assertEquals("赵敏", order.getString("toname"));
		assertEquals("中国建设银行", order.getString("bankname"));
		// The order stores the same amount in cents; status "1" is what this accepted bank order
		// carries.
		assertEquals(10050, order.getLong("amount"));
		assertEquals("1", order.getString("status"));

		// The card heads the recent payees now; picking it fills the form again.
		bank.findViewById(R.id.img_trans_record).performClick();
		TransBankRecordsActivity recent = (TransBankRecordsActivity) Host.follow(bank);
		// Recent payees are HashMap rows whose info value joins the account number and the name in
		// 【】.
		assertEquals("6227003810120099887【赵敏】", ((HashMap<?, ?>) recent.listView.getAdapter().getItem(0)).get("info"));
		recent.listView.performItemClick(null, 0, 0);
		Ui.returnResult(recent, bank);
		// Picking the recent row restores the name, the number and the bank together.
		assertEquals("赵敏", Ui.text(bank, R.id.et_transferAccountName3));
		assertEquals("6227003810120099887", Ui.text(bank, R.id.et_transferAccountNo3));
		assertEquals("中国建设银行", Ui.text(bank, R.id.spinner_transfer_bank));
	}

	@Test
	public void transferToAWalletUserPickedFromThePhoneBook() throws Exception {
		// Contact id 9 has a formatted number; the form must end up with PAYEE's plain digits,
		// 13800001101.
		Device.contact(9, "吴九", "+86 138-0000-1101");
		TransfertoGripayActivity gripay = (TransfertoGripayActivity) openTransfer(R.id.rl_mb);
		gripay.findViewById(R.id.img_choose).performClick();
		ContactListActivity contacts = (ContactListActivity) Host.follow(gripay);
		// 李四 is a seeded common contact, listed before the phone book is ever opened.
		assertTrue("the common contacts come first", Host.visibleText(contacts.contactList).contains("李四"));
		contacts.findViewById(R.id.tv_contact_phone).performClick();
		// The phone-book button starts an ACTION_PICK intent, and its result is then faked as
		// contact 9's content URI.
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 9)));
		Host.follow(contacts);
		Ui.returnResult(contacts, gripay);
		assertEquals("吴九", Ui.text(gripay, R.id.et_transferAccountName2));
		// The +86 prefix, the spaces and the dashes have been dropped from the filled account
		// number.
		assertEquals(PAYEE, Ui.text(gripay, R.id.et_transferAccountNo2));
		Ui.type(gripay, R.id.et_transferAmount, "50");

		PayFeebyCSBActivity pay = payStep(gripay);
		assertEquals("转账成功", Ui.payWith(pay, "654321"));
		confirmSuccess(pay, gripay);

		// 50 becomes 5000 cents: the payer drops to 95000, and the payee rises from 2000 to 7000.
		assertEquals(100000 - 5000, Backend.account(PAYER).getLong("balance"));
		JSONObject payee = Backend.account(PAYEE);
		assertEquals(2000 + 5000, payee.getLong("balance"));
		JSONObject received = last(payee.getJSONArray("trades"));
		assertEquals("收到转账", received.getString("tradename"));
		// trademoneyinorout "00" marks the payee's trade as incoming, named 收到转账.
		assertEquals("00", received.getString("trademoneyinorout"));
		assertEquals("转账给吴九", last(Backend.account(PAYER).getJSONArray("trades")).getString("tradename"));
		// The payee is now stored among the payer's contacts, with transtype 731158.
		JSONObject contact = last(Backend.account(PAYER).getJSONArray("contacts"));
		assertEquals(PAYEE, contact.getString("mobile"));
		assertEquals("731158", contact.getString("transtype"));
	}

	@Test
	public void shakingThePhoneFindsANearbyPayee() throws Exception {
		// These system properties give the fixed location that the app uploads; they are read from
		// the JVM, not from the device.
		System.setProperty("mfsp.location.lat", "28.194");
		System.setProperty("mfsp.location.lng", "112.976");
		try {
			Activity main = Ui.login(PAYER, "123456");
			// The menu uploads the location fix 5 s after it opened; the app's requests share one connection.
			Thread.sleep(5500);
			TransfertoGripayActivity gripay = (TransfertoGripayActivity) openTransfer(main, R.id.rl_mb);

			// The shake makes the wallet form open the nearby list as a ContactListActivity.
			Device.shake();
			ContactListActivity nearby = (ContactListActivity) Host.follow(gripay);
			String shown = Host.visibleText(nearby.contactList);
			// Nearby payees are masked: the name keeps only its last character, and the number
			// keeps its first three and last four digits.
			assertTrue(shown, shown.contains("*九") && shown.contains("138****1101"));
			// The masked text cannot be matched exactly, so the row is found by the unmasked name
			// stored in its HashMap.
			int row = row(nearby.contactList, "name", "吴九");
			nearby.contactList.performItemClick(null, row, row);
			Host.follow(nearby);
			Ui.returnResult(nearby, gripay);
			assertEquals("吴九", Ui.text(gripay, R.id.et_transferAccountName2));
			assertEquals(PAYEE, Ui.text(gripay, R.id.et_transferAccountNo2));
		} finally {
			// Runs even when an assertion fails, because system properties set above stay set for
			// every later test in the JVM.
			Ui.noLocation();
		}
	}

	@Test
	public void transferToACompanyAccountFromTheRecentPayees() throws Exception {
		// The rl_flash row opens the company form.
		TransfertoCompAccountActivity company = (TransfertoCompAccountActivity) openTransfer(R.id.rl_flash);
		company.findViewById(R.id.img_trans_record).performClick();
		TransBankRecordsActivity recent = (TransBankRecordsActivity) Host.follow(company);
		// The company account is a seeded recent payee, and row 0 is that company.
		assertTrue(Host.visibleText(recent.listView).contains("43001500061052500123【长沙湘江贸易有限公司】"));
		recent.listView.performItemClick(null, 0, 0);
		Ui.returnResult(recent, company);
		assertEquals("长沙湘江贸易有限公司", Ui.text(company, R.id.et_transferAccountName3));
		// Picking the payee also fills in its bank.
		assertEquals("中国建设银行", Ui.text(company, R.id.spinner_transfer_bank));
		Ui.type(company, R.id.et_transferAmount3, "800");
		// The remark is the transfer's purpose, which the company form requires (see
		// theFormsCheckTheAmountAndThePurposeBeforePaying).
		Ui.type(company, R.id.et_transferremark2, "服务费");

		PayFeebyCSBActivity pay = payStep(company);
		assertEquals("转账申请已受理，款项将转入收款银行账户", Ui.payWith(pay, "654321"));
		confirmSuccess(pay, company);

		// 800 becomes 80000 cents, which leaves 20000.
		assertEquals(100000 - 80000, Backend.account(PAYER).getLong("balance"));
		JSONObject order = lastOrder();
		// Orders from the company form carry tradecode 731174 and keep the remark as typed.
		assertEquals("731174", order.getString("tradecode"));
		assertEquals("43001500061052500123", order.getString("to"));
		assertEquals("服务费", order.getString("remark"));
	}

	@Test
	public void aPendingTransfersStatusAfterTheSessionEndedShowsTheServersMessageOnly() throws Exception {
		TransfertoBankActivity bank = (TransfertoBankActivity) openTransfer(R.id.rl_up);
		// Item 1 of the bank form's title-bar menu opens its transfer records.
		TransferRecordsActivity records = (TransferRecordsActivity) menuItem(bank, bank.menuWindow.getContentView(), 1);
		// Removing "current" from the backend state ends the session, so the status query made on
		// the next click gets the timeout message.
		Backend.state().remove("current");
		records.tradeList.performItemClick(null, 0, 0);
		Host.follow(records);
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("登录超时，请重新登录"));
	}

	@Test
	public void bankTransferRecordsShowTheStatusAndTheReceipt() throws Exception {
		TransfertoBankActivity bank = (TransfertoBankActivity) openTransfer(R.id.rl_up);
		TransferRecordsActivity records = (TransferRecordsActivity) menuItem(bank, bank.menuWindow.getContentView(), 1);
		String list = Host.visibleText(records.getWindow().getDecorView());
		// The list shows the pending 120.00元 transfer with a prompt to query its status, and the
		// finished 300.00元 one as successful.
		assertTrue(list, list.contains("向银行卡转账记录") && list.contains("金额：120.00元") && list.contains("点击查询交易状态")
				&& list.contains("金额：300.00元") && list.contains("交易成功"));

		// The newest is still processing: its detail asks for the bank's answer.
		records.tradeList.performItemClick(null, 0, 0);
		TransferRecordDetailActivity pending = (TransferRecordDetailActivity) Host.follow(records);
		assertEquals("交易成功", Ui.text(pending, R.id.transfer_transorderdesc));
		// Opening the pending order fetched its status, yet this detail shows no receipt button.
		assertEquals(View.GONE, pending.findViewById(R.id.btn_transfer_receipt).getVisibility());
		// After that query, both seeded orders hold status "2".
		assertEquals("2", order("TB20130201001").getString("status"));
		assertEquals("2", order("TB20130320001").getString("status"));
		// Back is sent straight to onKeyDown; once the result is returned, the list's first child
		// shows the refreshed status.
		pending.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Ui.returnResult(pending, records);
		assertEquals("交易成功", text(records.tradeList.getChildAt(0), R.id.tradeinfo_status));

		// A finished one offers its receipt, an image the backend draws from the order.
		records.tradeList.performItemClick(null, 1, 1);
		TransferRecordDetailActivity done = (TransferRecordDetailActivity) Host.follow(records);
		assertEquals("王小明", Ui.text(done, R.id.transfer_receivecountname));
		assertEquals("300.00元", Ui.text(done, R.id.transfer_amount));
		done.findViewById(R.id.btn_transfer_receipt).performClick();
		RecordReceiptActivity receipt = (RecordReceiptActivity) Host.follow(done);
		BufferedImage image = ImageIO.read(new File(receipt.getFilesDir(), "回执_TB20130201001.jpg"));
		// The receipt decodes with ImageIO at 248 by 352 pixels.
		assertEquals(248, image.getWidth());
		assertEquals(352, image.getHeight());
		// The right button copies the receipt to external storage and confirms it in a dialog, as
		// the next two assertions check.
		receipt.findViewById(R.id.rightButton).performClick();
		Host.settle();
		assertEquals("回执图片已经保存，请到手机SD卡根目录查看！", Ui.dialogText());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "回执_TB20130201001.jpg").length() > 1000);
	}

	@Test
	public void walletTransferRecordsShowThePayee() throws Exception {
		TransfertoGripayActivity gripay = (TransfertoGripayActivity) openTransfer(R.id.rl_mb);
		// The wallet form keeps its title-bar menu in menuPopup, where the bank form uses
		// menuWindow.
		TransToGripayRecordsActivity records = (TransToGripayRecordsActivity) menuItem(gripay, gripay.menuPopup.getContentView(), 1);
		String list = Host.visibleText(records.listView);
		assertTrue(list, list.contains("收款人：李四") && list.contains("200.00元") && list.contains("交易成功"));

		records.listView.performItemClick(null, 0, 0);
		TransferToGripayRecordDetailActivity detail = (TransferToGripayRecordDetailActivity) Host.follow(records);
		assertEquals("李四", Ui.text(detail, R.id.transfer_receivecountname));
		assertEquals("13800000002", Ui.text(detail, R.id.transfer_receivecountno));
		assertEquals(PAYER, Ui.text(detail, R.id.transfer_paycount));
		// Unlike the pending bank detail, this wallet detail offers a receipt.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_transfer_receipt).getVisibility());
	}

	@Test
	public void aWalletPayeeMustBeAnotherOpenAccountUnderItsOwnName() throws Exception {
		TransfertoGripayActivity gripay = (TransfertoGripayActivity) openTransfer(R.id.rl_mb);
		// The amount stays at 10 while the payee fields change, so each refusal comes from the
		// payee check alone.
		Ui.type(gripay, R.id.et_transferAmount, "10");

		Ui.type(gripay, R.id.et_transferAccountName2, "张三");
		Ui.type(gripay, R.id.et_transferAccountNo2, PAYER);
		// submit returns the form itself, which shows that no payment step opened.
		assertEquals(gripay, submit(gripay));
		// Paying oneself is refused with a toast before anything is sent.
		assertEquals("付款账户和收款账户不能相同", ShadowToast.getTextOfLatestToast());

		Ui.type(gripay, R.id.et_transferAccountNo2, "13900000000");
		assertEquals(gripay, submit(gripay));
		// A number with no open account is refused with a dialog.
		assertEquals("收款账号尚未开通或未激活掌钱业务。", Ui.dialogText());

		Ui.type(gripay, R.id.et_transferAccountName2, "李五");
		Ui.type(gripay, R.id.et_transferAccountNo2, "13800000002");
		assertEquals(gripay, submit(gripay));
		// 李五 is a different name from the one held for 13800000002, so the payee is refused and
		// the balance stays at 100000.
		assertEquals("您输入的用户名与掌钱账号不符！", Ui.dialogText());
		assertEquals(100000, Backend.account(PAYER).getLong("balance"));
	}

	@Test
	public void aWrongTradePasswordOrTooLowABalancePaysNothing() throws Exception {
		TransfertoBankActivity bank = (TransfertoBankActivity) openTransfer(R.id.rl_up);
		bank.findViewById(R.id.img_trans_record).performClick();
		TransBankRecordsActivity recent = (TransBankRecordsActivity) Host.follow(bank);
		recent.listView.performItemClick(null, 0, 0);
		Ui.returnResult(recent, bank);
		Ui.type(bank, R.id.et_transferAmount3, "50");
		// The balance is cut to 3000 cents (30.00元), below the 50.00元 transfer; orders holds the
		// order count before paying.
		Backend.account(PAYER).put("balance", 3000);
		int orders = Backend.state().getJSONObject("transfers").getJSONArray("orders").length();

		PayFeebyCSBActivity pay = payStep(bank);
		// The wrong trade password is refused first; the same payment step then takes the right
		// one and is stopped by the balance check.
		assertEquals("交易密码错误", Ui.payWith(pay, "111111"));
		assertEquals("账户余额不足", Ui.payWith(pay, "654321"));
		assertEquals(3000, Backend.account(PAYER).getLong("balance"));
		// Neither attempt stored an order or took money.
		assertEquals(orders, Backend.state().getJSONObject("transfers").getJSONArray("orders").length());
	}

	@Test
	public void theFormsCheckTheAmountAndThePurposeBeforePaying() throws Exception {
		TransTypeActivity kinds = transferKinds(Ui.login(PAYER, "123456"));
		TransfertoBankActivity bank = (TransfertoBankActivity) open(kinds, R.id.rl_up);
		Ui.type(bank, R.id.et_transferAmount3, "100");
		assertEquals(bank, submit(bank));
		// With no bank picked, the form stops with a toast.
		assertEquals("请选择收款银行", ShadowToast.getTextOfLatestToast());
		bank.findViewById(R.id.img_trans_record).performClick();
		TransBankRecordsActivity recent = (TransBankRecordsActivity) Host.follow(bank);
		recent.listView.performItemClick(null, 0, 0);
		Ui.returnResult(recent, bank);
		// 5000.01 is refused as over the single-transfer limit, even though the payee is now
		// complete.
		Ui.type(bank, R.id.et_transferAmount3, "5000.01");
		assertEquals(bank, submit(bank));
		assertEquals("转账金额超出单笔限额", Ui.dialogText());

		TransfertoCompAccountActivity company = (TransfertoCompAccountActivity) open(kinds, R.id.rl_flash);
		company.findViewById(R.id.img_trans_record).performClick();
		recent = (TransBankRecordsActivity) Host.follow(company);
		recent.listView.performItemClick(null, 0, 0);
		Ui.returnResult(recent, company);
		Ui.type(company, R.id.et_transferAmount3, "800");
		assertEquals(company, submit(company));
		// The company form stops when the purpose is empty, even with a valid payee and amount.
		assertEquals("请输入转账用途", Ui.dialogText());
	}

	@Test
	public void rememberedPayeesCanBeDeleted() throws Exception {
		TransTypeActivity kinds = transferKinds(Ui.login(PAYER, "123456"));
		TransfertoBankActivity bank = (TransfertoBankActivity) open(kinds, R.id.rl_up);
		bank.findViewById(R.id.img_trans_record).performClick();
		TransBankRecordsActivity recent = (TransBankRecordsActivity) Host.follow(bank);
		// A left swipe on row 0 shows its delete button; confirming the dialog removes the payee.
		swipeLeft(recent.listView, 0).findViewById(R.id.bt_del).performClick();
		Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The list held only one recent payee, so it is now empty, and the backend no longer has
		// that account number.
		assertEquals(0, recent.listView.getAdapter().getCount());
		assertNull(payee("6222020200556677889"));

		TransfertoGripayActivity gripay = (TransfertoGripayActivity) open(kinds, R.id.rl_mb);
		gripay.findViewById(R.id.img_choose).performClick();
		ContactListActivity contacts = (ContactListActivity) Host.follow(gripay);
		swipeLeft(contacts.contactList, 0).findViewById(R.id.bt_del).performClick();
		Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertFalse(Host.visibleText(contacts.contactList).contains("李四"));
		// 李四 was the only contact, so the payer's contacts array is now empty.
		assertEquals(0, Backend.account(PAYER).getJSONArray("contacts").length());
	}

	/** Logs in, taps the 账户转账 tile and the transfer kind's row. */
	private static Activity openTransfer(int row) throws Exception {
		return open(transferKinds(Ui.login(PAYER, "123456")), row);
	}

	private static Activity openTransfer(Activity main, int row) throws Exception {
		return open(transferKinds(main), row);
	}

	/** The main menu's 账户转账 tile: the kinds of transfer. */
	private static TransTypeActivity transferKinds(Activity main) throws Exception {
		// Host.follow returns the screen that the 账户转账 tile started.
		main.findViewById(1000).performClick();
		return (TransTypeActivity) Host.follow(main);
	}

	private static Activity open(TransTypeActivity kinds, int row) throws Exception {
		kinds.findViewById(row).performClick();
		return Host.follow(kinds);
	}

	/** Opens the title bar's menu and taps its item (0 help, 1 records). */
	private static Activity menuItem(Activity screen, View menu, int item) throws Exception {
		screen.findViewById(R.id.rightButton).performClick();
		((ListView) menu.findViewById(R.id.lstmenu)).performItemClick(null, item, item);
		return Host.follow(screen);
	}

	/** The names of the banks the bank list shows (below its header). */
	private static List<String> banksShown(BankListActivity banks) {
		List<String> names = new ArrayList<String>();
		// Each entry is read from the adapter, so the rows do not need to be laid out.
		for (int i = 0; i < banks.bankListView.getAdapter().getCount(); i++) {
			Object item = banks.bankListView.getAdapter().getItem(i);
			if (item instanceof SelectableItem) {
				names.add(((SelectableItem) item).getTitle());
			}
		}
		return names;
	}

	/** The row of the list whose map has the value under the key. */
	private static int row(ListView list, String key, String value) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The value is compared with equals on the searched string, so rows without that key
			// are simply skipped.
			if (value.equals(((HashMap<?, ?>) list.getAdapter().getItem(i)).get(key))) {
				return i;
			}
		}
		// Throwing fails the test with the missing value, instead of returning a position that is
		// not in the list.
		throw new AssertionError("no row " + value);
	}

	/** Taps the form's submit button; returns the screen the app settles on. */
	private static Activity submit(Activity form) throws Exception {
		// All three forms use btn_transfer_tobank as their submit button.
		form.findViewById(R.id.btn_transfer_tobank).performClick();
		return Host.follow(form);
	}

	private static PayFeebyCSBActivity payStep(Activity form) throws Exception {
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) submit(form);
		assertTrue("the PassGuard key came from genkey!serchkey", pay.orderNo.length() > 0);
		return pay;
	}

	/** Closes the success dialog: the payment step hands result 1 back to the form. */
	private static void confirmSuccess(PayFeebyCSBActivity pay, Activity form) throws Exception {
		Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The payment step sets result code 1 on success, and that result is then handed to the
		// form.
		assertEquals(1, shadowOf(pay).getResultCode());
		Ui.returnResult(pay, form);
	}

	/** A finger moves leftwards across the row; returns the row's view. */
	private static View swipeLeft(ListView list, int position) throws Exception {
		// getChildAt counts only the visible children, so the adapter position is shifted by the
		// first visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The gesture runs across the middle of the row, vertically and horizontally.
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger lifts 50 ms later and 60 px further left, with no move events in between.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x - 60, y, 0));
		Host.settle();
		// The row is looked up again after settling, because the list may have rebuilt its
		// children.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(View parent, int view) {
		return ((TextView) parent.findViewById(view)).getText().toString();
	}

	private static JSONObject lastOrder() throws Exception {
		return last(Backend.state().getJSONObject("transfers").getJSONArray("orders"));
	}

	private static JSONObject order(String orderId) throws Exception {
		JSONArray orders = Backend.state().getJSONObject("transfers").getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			// Orders are matched by the lowercase key orderid; if nothing matches, null is
			// returned.
			if (orders.getJSONObject(i).getString("orderid").equals(orderId)) {
				return orders.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject payee(String accountNo) throws Exception {
		JSONArray payees = Backend.account(PAYER).getJSONArray("recentpayees");
		for (int i = 0; i < payees.length(); i++) {
			// Returns null when the account number is not among recentpayees, which the delete
			// test asserts.
			if (payees.getJSONObject(i).getString("accountno").equals(accountNo)) {
				return payees.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject last(JSONArray list) throws Exception {
		// For an empty array this asks for index -1, and getJSONObject throws.
		return list.getJSONObject(list.length() - 1);
	}
}
