/*
 * Tests the gift and red-envelope flows across several screens. Each step ends in Host.follow, to
 * get the screen that opened, or in Ui.returnResult, to hand a finished screen's result back to
 * the screen that started it. A gift's sender and recipient act in the same test: the recipient's
 * side is a fresh login against the one backend state, which is seeded before each test.
 * Device.setUp also runs so that a phone-book provider exists for the contact-picking case. The
 * tests check the screens (dialogs, toasts, list rows) and the backend JSON: balances and
 * redpacket in cents, gift orders and envelope records.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.host.HostRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A gift (礼尚往来) sent from the main menu, paid in the shared payment step and accepted by its
 * recipient from the gift records; A red envelope claimed from "my info" (MyInfoActivity1).
 */
@RunWith(HostRunner.class)
public class GiftTest {

	/**
	 * The sender logs in for the gift tests and also for every red-envelope test.
	 */
	private static final String SENDER = "13800000001";
	/**
	 * The recipient's number must differ from the sender's, because the app refuses gifts to
	 * oneself.
	 */
	private static final String RECIPIENT = "13800001401";

	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		// The phone-book provider is registered only here; the self-gift test picks a contact
		// through it.
		Device.setUp();
	}

	@Test
	public void sendGiftFromMainMenuAndRecipientAcceptsIt() throws Exception {
		SendGiftActivity send = openSendGift(SENDER);
		// Runs the check screen and hands its result back; the app then fills in the recipient's
		// name and disables that field.
		recipientChecked(send, RECIPIENT);
		assertEquals("周八", send.receiverNameEdit.getText().toString());
		assertFalse(send.receiverNameEdit.isEnabled());
		send.amountEdit.setText("88.00");
		send.wishesEdit.setText("生日快乐！");
		// Picture 1 of the gift type; the order later stores that picture's path as giftimage.
		pickPicture(send, 1);

		send.findViewById(R.id.btn_next).performClick();
		SendGiftConfirmActivity confirm = (SendGiftConfirmActivity) Host.follow(send);
		assertTrue(Host.visibleText(confirm.getWindow().getDecorView()).contains("生日快乐！"));
		ImageView picture = (ImageView) ((Gallery) confirm.findViewById(R.id.gv_gift_img)).getChildAt(0)
				.findViewById(R.id.img);
		// The image must be present on the confirm screen, which proves the picture chosen in the
		// gallery was passed along.
		assertNotNull("the picture the gallery saved is shown", picture.getDrawable());
		confirm.findViewById(R.id.btn_next).performClick();
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Host.follow(confirm);
		assertTrue(Host.visibleText(pay.getWindow().getDecorView()).contains("88.00元"));
		// payWith returns the text of the dialog the payment step shows.
		assertEquals("送礼成功，等待对方接收", Ui.payWith(pay, "654321"));
		// The success dialog is dismissed before the results are passed back: first pay to
		// confirm, then confirm to send; after that the send screen opens the records.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		Ui.returnResult(pay, confirm);
		Ui.returnResult(confirm, send);
		GiftRecordActivity records = (GiftRecordActivity) Host.follow(send);
		// 8800 cents is the 88.00 entered.
		assertEquals(100000 - 8800, Backend.account(SENDER).getLong("balance"));
		// The live order object; it is read again after the recipient accepts, without fetching it
		// anew.
		JSONObject order = Backend.state().getJSONObject("gifts").getJSONArray("orders").getJSONObject(0);
		assertEquals("/upload/gift/birthday2.png", order.getString("giftimage"));
		assertEquals("收礼人：周八\n88.00元\n待接收", row(records.sendListView, 0));

		// The sender looks at the gift sent.
		records.sendListView.performItemClick(null, 0, 0);
		GiftPayDetailActivity sent = (GiftPayDetailActivity) Host.follow(records);
		assertTrue(Host.visibleText(sent.getWindow().getDecorView()).contains("待接收"));

		// The recipient, on their phone, finds the gift in the records and accepts it.
		GiftRecordActivity received = openRecords(openSendGift(RECIPIENT));
		received.findViewById(R.id.tv_aa_receive).performClick();
		Host.settle();
		assertEquals("送礼人：张三\n88.00元\n待接收", row(received.receiveListView, 0));
		received.receiveListView.performItemClick(null, 0, 0);
		GiftReceiveDetailActivity detail = (GiftReceiveDetailActivity) Host.follow(received);
		assertTrue(Host.visibleText(detail.getWindow().getDecorView()).contains("生日快乐！"));
		detail.receiveSayEdit.setText("谢谢！");
		detail.findViewById(R.id.btn_accept).performClick();
		Host.settle();
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("礼金收取成功", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		Ui.returnResult(detail, received);

		// The same row now shows the accepted status.
		assertEquals("送礼人：张三\n88.00元\n已接收", row(received.receiveListView, 0));
		// The seeded 3000 plus the 8800 gift.
		assertEquals(3000 + 8800, Backend.account(RECIPIENT).getLong("balance"));
		// The recipient's message was written into the same JSON object held since the payment.
		assertEquals("谢谢！", order.getString("receivesay"));
	}

	@Test
	public void refusedGiftGoesBackToSender() throws Exception {
		// The sender's balance is lowered by 2000 to match a gift already paid, so that a refusal
		// should bring it back to 100000.
		Backend.account(SENDER).put("balance", 100000 - 2000);
		// A 2000-cent gift from the sender to the recipient, put straight into the backend so the
		// test starts on the recipient's side.
		Backend.state().getJSONObject("gifts").getJSONArray("orders").put(new JSONObject().put("orderid", "G1")
				.put("paycount", SENDER).put("payname", "张三").put("receivecount", RECIPIENT).put("receivename", "周八")
				.put("gifttype", "恭喜发财").put("giftimage", "/upload/gift/fortune1.png").put("sendsay", "恭喜！")
				.put("toltalpay", 2000).put("servermoney", 0).put("createtime", "2013-03-20 10:00:00")
				.put("isreceived", "150000").put("receivesay", "").put("receiveitime", ""));
		GiftRecordActivity received = openRecords(openSendGift(RECIPIENT));
		received.findViewById(R.id.tv_aa_receive).performClick();
		Host.settle();
		received.receiveListView.performItemClick(null, 0, 0);
		GiftReceiveDetailActivity detail = (GiftReceiveDetailActivity) Host.follow(received);

		detail.findViewById(R.id.btn_refuse).performClick();
		// Refusing without a message asks for one, and nothing is refunded yet.
		assertEquals("请输入留言", Ui.dialogText());
		detail.receiveSayEdit.setText("心意领了");
		detail.findViewById(R.id.btn_refuse).performClick();
		Host.settle();
		assertEquals("礼金拒收成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The refusal returns the 2000 to the sender and leaves the recipient's 3000 untouched.
		assertEquals(100000, Backend.account(SENDER).getLong("balance"));
		assertEquals(3000, Backend.account(RECIPIENT).getLong("balance"));
	}

	@Test
	public void unsupportedCarrierIsOfferedABankTransfer() throws Exception {
		SendGiftActivity send = openSendGift(SENDER);
		// The app does not accept this number as a recipient: the field stays empty and a dialog
		// offers a bank transfer instead.
		recipientChecked(send, "13912345678");

		assertEquals("", send.accountEdit.getText().toString());
		assertTrue(Ui.dialogText().contains("非湖南电信和湖南联通用户"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		// The transfer screen is read from the application's queue of started activities, and it
		// must carry the type extra "up".
		Intent transfer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TransfertoBankActivity.class.getName(), transfer.getComponent().getClassName());
		assertEquals("up", transfer.getStringExtra("type"));
	}

	@Test
	public void giftToOneselfOrWithoutRecipientAmountOrPictureStops() throws Exception {
		SendGiftActivity send = openSendGift(SENDER);
		send.accountEdit.performClick();
		CheckUserActivity check = (CheckUserActivity) Host.follow(send);
		check.userInput.setText(SENDER);
		check.findViewById(R.id.confirmBtn).performClick();
		// Entering one's own number is refused with a toast on the check screen, and its back
		// button then closes it.
		assertEquals("不支持给自己送礼", ShadowToast.getTextOfLatestToast());
		check.findViewById(R.id.leftButton).performClick();
		assertTrue(check.isFinishing());

		// Nor one picked from the phone book.
		Device.contact(7, "张三", SENDER);
		send.findViewById(R.id.img_choose).performClick();
		ContactListActivity contacts = (ContactListActivity) Host.follow(send);
		contacts.findViewById(R.id.tv_contact_phone).performClick();
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The system contact picker is answered by hand with a contact URI ending in 7, the id
		// that Device.contact stored.
		shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
		Host.follow(contacts);
		Ui.returnResult(contacts, send);
		// This path reports the refusal in a dialog, not a toast, and clears the field.
		assertEquals("不支持给自己送礼！", Ui.dialogText());
		assertEquals("", send.accountEdit.getText().toString());

		View next = send.findViewById(R.id.btn_next);
		// Next checks the fields in order: recipient, amount, amount of at least 0.01 (a lone "."
		// counts as below it), then picture. The first gap found stops it with a toast.
		next.performClick();
		assertEquals("请输入接收礼金的账号", ShadowToast.getTextOfLatestToast());
		recipientChecked(send, RECIPIENT);
		next.performClick();
		assertEquals("请输入礼金金额", ShadowToast.getTextOfLatestToast());
		send.amountEdit.setText(".");
		next.performClick();
		assertEquals("礼金金额不能小于0.01元", ShadowToast.getTextOfLatestToast());
		send.amountEdit.setText("10");
		next.performClick();
		assertEquals("请选择礼金包装", ShadowToast.getTextOfLatestToast());
		// None of these checks opened a screen.
		assertEquals(send, Host.follow(send));
	}

	@Test
	public void wrongTradePasswordSendsNoGift() throws Exception {
		SendGiftActivity send = openSendGift(SENDER);
		recipientChecked(send, RECIPIENT);
		send.amountEdit.setText("10");
		pickPicture(send, 0);
		send.findViewById(R.id.btn_next).performClick();
		SendGiftConfirmActivity confirm = (SendGiftConfirmActivity) Host.follow(send);
		confirm.findViewById(R.id.btn_next).performClick();
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Host.follow(confirm);

		// A wrong trade password charges nothing and creates no gift order.
		assertEquals("交易密码错误", Ui.payWith(pay, "111111"));
		assertEquals(100000, Backend.account(SENDER).getLong("balance"));
		assertEquals(0, Backend.state().getJSONObject("gifts").getJSONArray("orders").length());
	}

	@Test
	public void claimRedEnvelopeFromMyInfo() throws Exception {
		// Envelope 2 is set to 250 cents, which must show as ￥2.5 rather than be rounded to whole
		// yuan.
		Backend.state().getJSONObject("gifts").getJSONArray("redenvelopes").getJSONObject(2).put("money", 250);
		MyInfoActivity1 myInfo = openMyInfo();
		RedEnvelopeListActivity list = openRedEnvelopes(myInfo);
		assertEquals("￥5\n缴费优惠红包\n2013.03.01-2099.12.31\n点击领取", Host.visibleText(envelope(list, 0)).trim());
		// Rows 1 and 2 come from the seeded data already expired and already claimed.
		assertEquals("已过期", gainText(list, 1));
		assertEquals("领取成功", gainText(list, 2));
		// An amount in cents that is not whole yuan keeps its cents.
		assertTrue(Host.visibleText(envelope(list, 2)).trim().startsWith("￥2.5\n"));

		envelope(list, 0).findViewById(R.id.btn_gain).performClick();
		Host.settle();

		assertEquals("领取成功", gainText(list, 0));
		// The 500 cents of envelope 0's ￥5 are added to the seeded redpacket of 1200.
		assertEquals(1200 + 500, Backend.account(SENDER).getLong("redpacket"));

		// Back in "my info", which refreshes the balance and reloads the envelopes.
		list.findViewById(R.id.leftButton).performClick();
		// Returning to "my info" triggers its refresh, which is confirmed by the toast.
		Ui.returnResult(list, myInfo);
		assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void envelopeIsClaimedOnlyOnce() throws Exception {
		RedEnvelopeListActivity list = openRedEnvelopes(openMyInfo());
		// One view from the adapter is clicked twice; the backend refuses the second claim, so
		// redpacket grows only once.
		View gain = envelope(list, 0).findViewById(R.id.btn_gain);

		gain.performClick();
		Host.settle();
		// Tapped again once the first claim has been answered.
		gain.performClick();
		Host.settle();

		assertEquals("该红包已领取，不能重复领取", Ui.dialogText());
		assertEquals(1200 + 500, Backend.account(SENDER).getLong("redpacket"));
	}

	@Test
	public void expiredEnvelopeOffersRecharge() throws Exception {
		MyInfoActivity1 myInfo = openMyInfo();
		RedEnvelopeListActivity list = openRedEnvelopes(myInfo);
		// The envelope runs out while the list is open.
		Backend.state().getJSONObject("gifts").getJSONArray("redenvelopes").getJSONObject(0)
				.put("enddate", "2013-03-31 23:59:59");
		envelope(list, 0).findViewById(R.id.btn_gain).performClick();
		Host.settle();

		assertTrue(Ui.dialogText().startsWith("该红包已过期"));
		// The negative button of the expiry dialog ends both the envelope list and "my info", and
		// nothing is credited.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle();
		Ui.returnResult(list, myInfo);
		assertTrue("my info closes too", myInfo.isFinishing());
		assertEquals(1200, Backend.account(SENDER).getLong("redpacket"));
	}

	/** Logs in and taps the main menu's gift tile. */
	private static SendGiftActivity openSendGift(String mobile) throws Exception {
		return (SendGiftActivity) Ui.tile(mobile, 1009);
	}

	/** The gift records, from the gift screen's menu (查询). */
	private static GiftRecordActivity openRecords(SendGiftActivity send) throws Exception {
		send.findViewById(R.id.rightButton).performClick();
		// Item 1 of the menu popup opens the gift records.
		ListView menu = (ListView) send.menuPopup.getContentView().findViewById(R.id.lstmenu);
		menu.performItemClick(null, 1, 1);
		return (GiftRecordActivity) Host.follow(send);
	}

	/** Taps the recipient field and has the number checked; the check screen hands its answer back. */
	private static void recipientChecked(SendGiftActivity send, String mobile) throws Exception {
		send.accountEdit.performClick();
		CheckUserActivity check = (CheckUserActivity) Host.follow(send);
		check.userInput.setText(mobile);
		check.findViewById(R.id.confirmBtn).performClick();
		// Settling lets the check screen finish with its result before that result is handed back.
		Host.settle();
		Ui.returnResult(check, send);
	}

	/** Taps a picture of the chosen gift type in the gallery. */
	private static void pickPicture(SendGiftActivity send, int position) throws Exception {
		Gallery gallery = send.giftGallery;
		gallery.setSelection(position);
		// Settling lets the gallery lay out its selection before getSelectedView is read for the
		// click.
		Host.settle();
		gallery.performItemClick(gallery.getSelectedView(), position, position);
	}

	/** Logs in and taps the main screen's my-info icon. */
	private static MyInfoActivity1 openMyInfo() throws Exception {
		// 123456 is the login password; trade passwords are entered separately in the payment
		// step.
		return Ui.myInfo(Ui.login(SENDER, "123456"));
	}

	/** Taps the red-envelope row of "my info". */
	private static RedEnvelopeListActivity openRedEnvelopes(MyInfoActivity1 myInfo) throws Exception {
		ListView items = (ListView) myInfo.findViewById(R.id.lstMyInfo);
		// Row 3 of "my info" shows the count of three envelopes before it is tapped.
		assertEquals("红包：\n3个", Host.visibleText(items.getAdapter().getView(3, null, items)).trim());
		items.performItemClick(null, 3, 3);
		return (RedEnvelopeListActivity) Host.follow(myInfo);
	}

	/** The row of the envelope list at a position, as its adapter shows it. */
	private static View envelope(RedEnvelopeListActivity list, int position) {
		ListView envelopes = (ListView) list.findViewById(R.id.redenvelopList);
		// Passing a null convertView builds a new, detached row each call, so every read shows the
		// adapter's data at that moment.
		return envelopes.getAdapter().getView(position, null, envelopes);
	}

	private static String gainText(RedEnvelopeListActivity list, int position) {
		return ((TextView) envelope(list, position).findViewById(R.id.btn_gain)).getText().toString();
	}

	/** The texts of a record row: who, amount, status. */
	private static String row(ListView list, int position) {
		// A new row is built from the adapter, and three of its text fields are joined with
		// newlines.
		View view = list.getAdapter().getView(position, null, list);
		return ((TextView) view.findViewById(R.id.tradeinfo_item)).getText() + "\n"
				+ ((TextView) view.findViewById(R.id.tradeinfo_amount)).getText() + "\n"
				+ ((TextView) view.findViewById(R.id.tradeinfo_status)).getText();
	}
}
