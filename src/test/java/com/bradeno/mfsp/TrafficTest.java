/*
 * Drives the traffic-fine screens, opened from payer 13800000001's main menu, and then reads the
 * backend's JSON state to confirm what each action stored. Each test opens the fine screen through
 * openTraffic, enters a decision number or a plate through query, and reaches every screen that
 * one starts through Host.follow. A result from a finished screen is delivered to its caller by
 * hand with receiveResult. Amounts are kept in cents, so the 200.00元 fine is 20000 and the
 * starting balance of 100000 is 1000.00元.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.host.HostRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Traffic fines from the main menu: the fine looked up, its order saved and paid; the payment records. */
@RunWith(HostRunner.class)
public class TrafficTest {

	/**
	 * Called before each test; the balance checks rely on every test starting from the same 100000
	 * balance and the same orders.
	 */
	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
	}

	@Test
	public void payAFineFoundByItsDecisionNumber() throws Exception {
		// 430100201300001 is a fine still to be paid, so the details layout shows and the
		// number-entry layout hides.
		TrafficIllegalActivity traffic = query(openTraffic(), "430100201300001");
		assertEquals(View.VISIBLE, traffic.illegalContentLayout.getVisibility());
		assertEquals(View.GONE, traffic.illegalCodeLayout.getVisibility());
		String shown = Host.visibleText(traffic.illegalContentLayout);
		// The details put plate, party and amount on separate lines in this order; the 200.00元
		// here is the amount carried to the payment step.
		assertTrue(shown, shown.contains("湘A·D12345\n当事人\n张三\n罚款金额\n200.00元"));

		traffic.findViewById(R.id.confirmBtn).performClick();
		// The confirm button starts the shared payment step, whose amount field must repeat the
		// fine's amount.
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Host.follow(traffic);
		assertEquals("200.00元", ((TextView) pay.findViewById(R.id.et_amount)).getText().toString());
		((EditText) pay.findViewById(R.id.et_tradepwd)).setText("654321");
		pay.findViewById(R.id.confirmBtn).performClick();
		Host.settle();
		assertEquals("罚款缴纳成功", Ui.dialogText());
		// Confirming the success dialog finishes the payment step, which the next assertion
		// checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertTrue(pay.isFinishing());
		// Robolectric does not pass a finished activity's result back to its caller, so the
		// payment step's code and intent are delivered to the fine screen here; the fine screen
		// answers by opening the tips screen.
		shadowOf(traffic).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		TrafficLipsActivity tips = (TrafficLipsActivity) Host.follow(traffic);

		assertTrue(Host.visibleText(tips.getWindow().getDecorView()).contains("常见问题处理"));
		// Back on the fine screen, the number-entry layout is visible again for another query.
		assertEquals(View.VISIBLE, traffic.illegalCodeLayout.getVisibility());
		// 100000 minus the 20000-cent fine leaves 80000.
		assertEquals(100000 - 20000, Backend.account("13800000001").getLong("balance"));
		// The newest order is the last one in the array; busiStatus "00" is what this paid order
		// carries, and payName is the party shown on screen.
		JSONArray orders = Backend.state().getJSONObject("traffic").getJSONArray("orders");
		JSONObject order = orders.getJSONObject(orders.length() - 1);
		assertEquals("430100201300001", order.getString("decisionNo"));
		assertEquals("00", order.getString("busiStatus"));
		assertEquals("张三", order.getString("payName"));
	}

	@Test
	public void recordsShowEachPaymentAndItsReceipt() throws Exception {
		TrafficIllegalActivity traffic = openTraffic();
		// The title bar's right button opens the payment records.
		traffic.findViewById(R.id.rightButton).performClick();
		TrafficRecordsActivity records = (TrafficRecordsActivity) Host.follow(traffic);
		// The adapter builds row 0 directly, so its text is read without the list having to lay
		// out its children.
		View row = records.recordListView.getAdapter().getView(0, null, records.recordListView);
		// Row 0 is the seeded paid fine 430100201300002: number, time, amount and status, each
		// followed by a newline.
		assertEquals("430100201300002\n2013-02-20 09:31:05\n130.00元\n成功\n", Host.visibleText(row));

		// Clicking the row opens its detail, which shows order id JT20130220093000001.
		records.recordListView.performItemClick(row, 0, 0);
		TrafficRecordDetailActivity detail = (TrafficRecordDetailActivity) Host.follow(records);
		assertEquals("JT20130220093000001", ((TextView) detail.findViewById(R.id.et_orderId)).getText().toString());
		detail.findViewById(R.id.btn_transfer_receipt).performClick();
		RecordReceiptActivity receipt = (RecordReceiptActivity) Host.follow(detail);

		// The receipt screen writes the image into the app's files directory, in a file named
		// after the order id.
		File image = new File(receipt.getFilesDir(), "回执_JT20130220093000001.jpg");
		// A length of at least 1000 bytes and the JPEG start-of-image marker 0xFF 0xD8 show that
		// the file holds an encoded image and is not empty.
		assertTrue(image.length() >= 1000);
		try (InputStream in = new FileInputStream(image)) {
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
	}

	@Test
	public void aPlateWithNoFinesOrAnUnknownNumberFindsNothing() throws Exception {
		// A plate with no fines is reported through a toast, and the details stay hidden.
		TrafficIllegalActivity traffic = query(openTraffic(), "湘A·F88888");
		assertEquals("无相关信息", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, traffic.illegalContentLayout.getVisibility());

		// A well-formed number that is unknown and a 7-digit number, shorter than the 15 digits
		// used elsewhere, get two different dialog messages.
		query(traffic, "430100209999999");
		assertEquals("未查询到该处罚决定书，请核对编号", Ui.dialogText());
		query(traffic, "4301002");
		assertEquals("请输入正确的处罚决定书编号", Ui.dialogText());

		// A plate with fines shows its oldest one that is still to be paid.
		query(traffic, "湘A·D12345");
		// The plate query writes the chosen fine's number into illegalCodeTextEdit;
		// 430100201300001 is the fine the payment test pays.
		assertEquals("430100201300001", traffic.illegalCodeTextEdit.getText().toString());
	}

	@Test
	public void aFineAlreadyPaidIsNotPaidAgain() throws Exception {
		TrafficIllegalActivity traffic = query(openTraffic(), "430100201300002");
		// 430100201300002 already has a paid order, so the query stops at a dialog and no payment
		// step opens.
		assertEquals("该处罚决定书的罚款已缴纳，无需重复缴款", Ui.dialogText());

		// Paid from another phone while this one is at the payment step.
		query(traffic, "430100201300003").findViewById(R.id.confirmBtn).performClick();
		// 430100201300003 is unpaid when it is queried, so the payment step opens.
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Host.follow(traffic);
		// An order with busiStatus "00" is appended directly to the backend state, so this fine
		// becomes paid by 13800000002 while the payment step is already open.
		Backend.state().getJSONObject("traffic").getJSONArray("orders").put(new JSONObject().put("orderId", "JT1")
				.put("mobile", "13800000002").put("decisionNo", "430100201300003").put("createTime", "2013-03-20T10:00:00")
				.put("busiStatus", "00").put("tradeTime", "2013-03-20T10:00:30").put("payAccount", "13800000002")
				.put("payName", "李四").put("transactionId", "TX1"));
		((EditText) pay.findViewById(R.id.et_tradepwd)).setText("654321");
		pay.findViewById(R.id.confirmBtn).performClick();
		Host.settle();

		// The payment is refused with the query's message and the balance stays at 100000, so
		// whether the fine is paid is checked again when the payment is made.
		assertEquals("该处罚决定书的罚款已缴纳，无需重复缴款", Ui.dialogText());
		assertEquals(100000, Backend.account("13800000001").getLong("balance"));
	}

	/**
	 * Opens the fine screen as payer 13800000001 through the main-menu tile with id 1016.
	 */
	private static TrafficIllegalActivity openTraffic() throws Exception {
		return (TrafficIllegalActivity) Ui.tile("13800000001", 1016);
	}

	/** Types the number and taps 确定. */
	private static TrafficIllegalActivity query(TrafficIllegalActivity traffic, String number) throws Exception {
		// Returns the same screen it was given, so a query can be chained with a click, as in
		// aFineAlreadyPaidIsNotPaidAgain.
		traffic.illegalCodeEdit.setText(number);
		traffic.findViewById(R.id.confirmBtn).performClick();
		Host.settle();
		return traffic;
	}
}
