/*
 * Drives the AA screens end to end from freshly seeded backend state and checks both what the
 * screens show and the backend's JSON afterwards. Helpers chain the navigation: openAA logs in and
 * opens the AA tile, billWithMember and create build a bill, records opens the record list, and
 * payDetail and payStep go on to the shared payment screen. Host.follow yields the screen a tap
 * started. Balances are compared in cents, so a 50.00元 share moves 5000.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.host.HostRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** An AA split bill: created from the main menu, a member pays a share, the creator sees who paid. */
@RunWith(HostRunner.class)
public class AATest {

	/**
	 * The bill's creator, who receives the shares; the balance checks start it at 100000 cents.
	 */
	private static final String CREATOR = "13800000001";
	/**
	 * The member added to each bill; the balance checks start it at 10000 cents.
	 */
	private static final String MEMBER = "13800001301";

	/**
	 * Every test reseeds, so bills and balances from one test don't carry into the next.
	 */
	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		Device.setUp();
	}

	@Test
	public void billIsSplitPaidByTheMemberAndShownToTheCreator() throws Exception {
		// create ends on the record list's receive tab, where the new bill shows as not yet done.
		CopyOfAARecordActivity created = create(billWithMember("聚餐", "100"));
		assertTrue(rows(created.receiveList).contains("事项：聚餐\n付款人：孙七\n100.00元\n未完成"));
		// The bill's members include the creator, so one added member makes two.
		JSONObject bill = Backend.state().getJSONArray("aa").getJSONObject(0);
		assertEquals(2, bill.getJSONArray("members").length());

		// The member sees the bill on the pay tab as a 50.00元 share: the 100 total split evenly
		// over two.
		CopyOfAARecordActivity toPay = records(MEMBER);
		assertEquals("收款人：张三\n聚餐\n50.00元\n待付款\n", rows(toPay.payList));
		AAPayDetailActivity detail = payDetail(toPay);
		PayFeebyCSBActivity pay = payStep(detail);
		assertTrue(Host.visibleText(pay.getWindow().getDecorView()).contains("50.00元"));
		// Paying with the seeded trade password gives the success text; the OK on its dialog then
		// lets the payment screen finish.
		assertEquals("AA付款成功", Ui.payWith(pay, "654321"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		// Results go back down the stack, payment screen to detail to list, after which the list
		// shows the share as paid.
		Ui.returnResult(pay, detail);
		Ui.returnResult(detail, toPay);
		assertEquals("收款人：张三\n聚餐\n50.00元\n已付款\n", rows(toPay.payList));
		// The 50.00元 share is 5000 cents, taken from the member and added to the creator.
		assertEquals(10000 - 5000, Backend.account(MEMBER).getLong("balance"));
		assertEquals(100000 + 5000, Backend.account(CREATOR).getLong("balance"));

		CopyOfAARecordActivity mine = records(CREATOR);
		// The records screen opens on the pay tab, so the receive tab is chosen before row 0 is
		// clicked.
		mine.findViewById(R.id.tv_aa_receive).performClick();
		Host.settle();
		mine.receiveList.performItemClick(null, 0, 0);
		AAReceiveDetailActivity receive = (AAReceiveDetailActivity) Host.follow(mine);
		String shown = Host.visibleText(receive.getWindow().getDecorView());
		// The receive detail shows the creator's own share as done and the member's 50.00元 share
		// as done too.
		assertTrue(shown, shown.contains("已完成\n张三【掌钱账户】"));
		assertTrue(shown, shown.contains("孙七\n50.00元\n已完成"));
	}

	@Test
	public void sharesMustAddUpToTheTotalAndIncludeAnotherMember() throws Exception {
		// billWithMember splits 100 evenly; the checks below overwrite those shares.
		CopyOfAAPayNewActivity bill = billWithMember("聚餐", "100");
		amount(bill, 0).setText("30");
		// 30 + 30 = 60 against a total of 100, so the sums disagree and the bill is refused.
		amount(bill, 1).setText("30");
		assertEquals("输入的收款总金额与各成员金额总和不一致！", refused(bill));

		// An emptied share field gives the incomplete-amount refusal instead.
		amount(bill, 1).setText("");
		assertEquals("请完整填写收款金额！", refused(bill));

		// Deleting row 1 removes the added member, leaving only the creator's row; a 100 share
		// then matches the total, so the remaining refusal is having no other member.
		bill.userListLayout.getChildAt(1).findViewById(R.id.img_delete).performClick();
		amount(bill, 0).setText("100");
		assertEquals("收款人只有自己，请添加AA成员！", refused(bill));
		// None of the refusals created a bill: the backend has either no aa list or an empty one.
		assertFalse(Backend.state().has("aa") && Backend.state().getJSONArray("aa").length() > 0);
	}

	@Test
	public void onlyWalletUsersCanBeAdded() throws Exception {
		CopyOfAAPayNewActivity bill = openAA(CREATOR);
		bill.findViewById(R.id.bt_adduser).performClick();
		AddUserActivity add = (AddUserActivity) Host.follow(bill);
		// A number that gets the not-opened refusal instead of being added.
		add.phoneEdit.setText("13900009999");
		add.findViewById(R.id.confirmBtn).performClick();
		Host.settle();
		assertEquals("该手机号尚未开通或未激活掌钱业务。", Ui.dialogText());
		// The refusal keeps the add screen open so another number can be typed.
		assertFalse(add.isFinishing());
	}

	@Test
	public void aShareIsPaidOnlyOnce() throws Exception {
		create(billWithMember("车费", "60"));
		CopyOfAARecordActivity toPay = records(MEMBER);
		AAPayDetailActivity detail = payDetail(toPay);
		PayFeebyCSBActivity first = payStep(detail);
		// Both payment screens are opened before either pays, so the second one still offers the
		// share.
		PayFeebyCSBActivity second = payStep(detail);

		assertEquals("AA付款成功", Ui.payWith(first, "654321"));
		// The second payment is refused, and the balances show the share moved once: 60 / 2 =
		// 30.00元 = 3000 cents.
		assertEquals("该AA款项已付款，请勿重复付款", Ui.payWith(second, "654321"));
		assertEquals(10000 - 3000, Backend.account(MEMBER).getLong("balance"));
		assertEquals(100000 + 3000, Backend.account(CREATOR).getLong("balance"));
	}

	@Test
	public void aClosedBillIsNoLongerPaid() throws Exception {
		create(billWithMember("车费", "60"));
		CopyOfAARecordActivity toPay = records(MEMBER);
		AAPayDetailActivity detail = payDetail(toPay);
		PayFeebyCSBActivity pay = payStep(detail);

		CopyOfAARecordActivity mine = records(CREATOR);
		mine.findViewById(R.id.tv_aa_receive).performClick();
		Host.settle();
		mine.receiveList.performItemClick(null, 0, 0);
		AAReceiveDetailActivity receive = (AAReceiveDetailActivity) Host.follow(mine);
		// Closing asks for confirmation; its positive button carries the close out.
		receive.findViewById(R.id.btn_aa_close).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("当前AA收款项已关闭！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The payment screen opened before the close is refused, and the member keeps the seeded
		// 10000 cents.
		assertEquals("该AA收款项已关闭", Ui.payWith(pay, "654321"));
		assertEquals(10000, Backend.account(MEMBER).getLong("balance"));
		// A fresh record list shows the share as closed.
		assertEquals("收款人：张三\n车费\n30.00元\n已关闭\n", rows(records(MEMBER).payList));
	}

	@Test
	public void membersPickedAfterAShakeIncludeThoseScrolledOutOfView() throws Exception {
		// Eight extra accounts near the login point, 0.0001 apart in one coordinate, make the
		// nearby list long enough to scroll.
		JSONArray accounts = Backend.state().getJSONArray("accounts");
		for (int i = 0; i < 8; i++) {
			accounts.put(new JSONObject().put("username", "路人" + i).put("mobile", "1390000100" + i).put("userid", "9100" + i)
					.put("lbsCoordX", 28.1950 + i * 0.0001).put("lbsCoordY", 112.9766));
		}
		try {
			// Cleared as openAA does, since this test logs in by location instead.
			AppCache.isAccountFrozen = false;
			CopyOfAAPayNewActivity bill = (CopyOfAAPayNewActivity) Ui.tap(Ui.loginAt(CREATOR, 28.194, 112.976), 1006);
			// The shake opens the nearby contact list from the bill.
			Device.shake();
			ContactListActivity nearby = (ContactListActivity) Host.follow(bill);
			// The last row lies past the last visible position, so picking it checks that
			// selections outside the view are kept.
			int last = nearby.contactList.getCount() - 1;
			assertTrue(last + " rows", nearby.contactList.getLastVisiblePosition() < last);
			// Picks the first row and the last row, then confirms the choice.
			nearby.contactList.performItemClick(null, 0, 0);
			nearby.contactList.performItemClick(null, last, last);
			nearby.findViewById(R.id.rightButton).performClick();
			Ui.returnResult(nearby, bill);
			String shown = Host.visibleText(bill.userListLayout);
			// The bill lists the creator first, then the two picked members, then the add button.
			assertTrue(shown, shown.startsWith("张三\n[金额]\n吴九\n[金额]\n路人7\n[金额]\n添加成员"));
		} finally {
			// Clears the location even when an assertion fails, so later tests don't log in at it.
			Ui.noLocation();
		}
	}

	// The screens

	/** Starts the app afresh (its account cache empty), logs in and taps the main menu's AA tile. */
	private static CopyOfAAPayNewActivity openAA(String mobile) throws Exception {
		// Cleared before each login so this mobile's account details are loaded again.
		AppCache.isAccountFrozen = false;
		return (CopyOfAAPayNewActivity) Ui.tile(mobile, 1006);
	}

	/** The creator's new bill with the member added by number, the reason and total typed and split evenly. */
	private static CopyOfAAPayNewActivity billWithMember(String reason, String total) throws Exception {
		CopyOfAAPayNewActivity bill = openAA(CREATOR);
		// The member is added by number; returning the add screen's result puts the member on the
		// bill as a new row.
		bill.findViewById(R.id.bt_adduser).performClick();
		AddUserActivity add = (AddUserActivity) Host.follow(bill);
		add.phoneEdit.setText(MEMBER);
		add.findViewById(R.id.confirmBtn).performClick();
		Host.settle();
		Ui.returnResult(add, bill);
		((EditText) bill.findViewById(R.id.et_aapay_reason)).setText(reason);
		bill.totalAmountEdit.setText(total);
		// Fills each member row with an even share of the total, 100 becoming 50 each.
		bill.findViewById(R.id.bt_autocomp).performClick();
		return bill;
	}

	/** Confirms the bill and creates it; returns the record list the app goes on to (its receive tab). */
	private static CopyOfAARecordActivity create(CopyOfAAPayNewActivity bill) throws Exception {
		// The confirmation screen must list each member with the share typed on the bill, then the
		// count of members.
		bill.findViewById(R.id.confirmBtn).performClick();
		AANewConfirmActivity confirm = (AANewConfirmActivity) Host.follow(bill);
		String shown = Host.visibleText(confirm.getWindow().getDecorView());
		assertTrue(shown, shown.contains("张三\n" + amount(bill, 0).getText() + "元\n孙七\n" + amount(bill, 1).getText() + "元\n2人"));
		confirm.findViewById(R.id.btn_aa_create).performClick();
		Host.settle();
		// Creation reports by dialog; its OK leads back to the bill, which then opens the record
		// list.
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("AA收款创建成功！", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		Ui.returnResult(confirm, bill);
		return (CopyOfAARecordActivity) Host.follow(bill);
	}

	/** The AA records from the AA screen's menu (查询), on the pay tab. */
	private static CopyOfAARecordActivity records(String mobile) throws Exception {
		CopyOfAAPayNewActivity aa = openAA(mobile);
		aa.findViewById(R.id.rightButton).performClick();
		((ListView) aa.menuPopup.getContentView().findViewById(R.id.lstmenu)).performItemClick(null, 1, 1);
		return (CopyOfAARecordActivity) Host.follow(aa);
	}

	private static AAPayDetailActivity payDetail(CopyOfAARecordActivity records) throws Exception {
		// Always row 0, so the paying tests rely on their share being the first row.
		records.payList.performItemClick(null, 0, 0);
		return (AAPayDetailActivity) Host.follow(records);
	}

	private static PayFeebyCSBActivity payStep(AAPayDetailActivity detail) throws Exception {
		detail.findViewById(R.id.btn_aa_pay).performClick();
		return (PayFeebyCSBActivity) Host.follow(detail);
	}

	/** Taps the bill's next button; returns the toast of the refusal, after checking no confirmation opened. */
	private static String refused(CopyOfAAPayNewActivity bill) throws Exception {
		bill.findViewById(R.id.confirmBtn).performClick();
		assertEquals(bill, Host.follow(bill));
		return ShadowToast.getTextOfLatestToast();
	}

	/** The share field of the i-th member row. */
	private static EditText amount(CopyOfAAPayNewActivity bill, int i) {
		// Row i of userListLayout; row 0 is the creator's own share.
		return (EditText) bill.userListLayout.getChildAt(i).findViewById(R.id.et_amount);
	}

	/** The rows of a record list as shown, one text a line. */
	private static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter rather than read off the screen, so rows
			// scrolled out of view are included; a null row adds nothing.
			View row = list.getAdapter().getView(i, null, list);
			out.append(row == null ? "" : Host.visibleText(row));
		}
		return out.toString();
	}
}
