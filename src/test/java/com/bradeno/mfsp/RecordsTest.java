/*
 * Checks the screens that read account history and preferences back: paged trade records, notices
 * and their read marks, the my-info lists, and the skin kept in shared preferences. Each test
 * starts from the seeded backend and logs in as the seeded account. It then reaches the screen
 * from the main menu, or from the cash withdrawal's popup menu in openTradeRecords. Assertions
 * read rendered text through Host.visibleText, or through the rows helper, which builds every
 * adapter row. Removing "current" from the backend state is how these tests make a later request
 * meet an expired session.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.host.Host;

import java.util.Map;

import org.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.bradeno.mfsp.host.HostRunner;

/** Trade records, notices, my info and the skin. */
@RunWith(HostRunner.class)
public class RecordsTest {

	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
	}

	@Test
	public void tradeRecordsLoadPageByPage() throws Exception {
		JSONArray trades = Backend.account("13800000001").getJSONArray("trades");
		// The list is expected to show the array's last trade first, so giving it status 99 puts a
		// non-successful trade in row 0.
		trades.getJSONObject(trades.length() - 1).put("status", "99");
		Activity main = Ui.login("13800000001", "123456");
		TradeInfo4Activity records = (TradeInfo4Activity) Ui.tap(main, R.id.iv_traderecord);

		// The first page holds 10 rows, and the seeded account has 12 trades in all.
		assertEquals(10, records.items.size());
		String firstRow = Host.visibleText(records.listView.getChildAt(0));
		assertTrue(firstRow, firstRow.contains("信用卡还款") && firstRow.contains("-250.00元"));
		// Only a trade whose status is 00 shows as 成功.
		assertFalse(firstRow, firstRow.contains("成功"));
		assertTrue(Host.visibleText(records.listView.getChildAt(1)).contains("成功"));

		// Scrolling to the loading row fetches the next page; with every record there the row goes.
		records.listView.setSelection(records.items.size());
		Host.settle();

		// 10 + 2 = 12 rows, which is every trade, so the footer is removed; row 11 is the oldest,
		// a credit shown with a plus sign.
		assertEquals(12, records.items.size());
		assertEquals("+500.00元", ((Map<?, ?>) records.items.get(11)).get("trademoney"));
		assertEquals(0, records.listView.getFooterViewsCount());
	}

	@Test
	public void tradeRecordsWithoutRecordsOrSession() throws Exception {
		// With no trades at all, the list still holds one placeholder row whose tradename carries
		// the no-records message.
		Backend.account("13800000001").remove("trades");
		// The cash withdrawal's menu opens the records too.
		CashPayActivity cash = (CashPayActivity) Ui.tap(Ui.login("13800000001", "123456"), 1011);
		TradeInfo4Activity records = openTradeRecords(cash);
		assertEquals("没有查询到交易信息！", ((Map<?, ?>) records.items.get(0)).get("tradename"));

		// With the session gone, reopening the records loads nothing and shows the login-timeout
		// dialog instead of a placeholder.
		Backend.state().remove("current");
		records = openTradeRecords(cash);
		assertEquals(0, records.items.size());
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("登录超时，请重新登录"));
	}

	@Test
	public void readingANoticeMarksItRead() throws Exception {
		Activity main = Ui.login("13800000001", "123456");
		// The seeded backend has two unread notices counted on the main screen's icon.
		assertEquals("2", Ui.text(main, R.id.tv_noticecount));
		NoticesActivity notices = (NoticesActivity) Ui.tap(main, R.id.iv_msg);
		String list = Host.visibleText(notices.listView);
		assertTrue(list, list.contains("系统升级公告") && list.contains("缴费优惠活动"));

		notices.listView.performItemClick(null, 0, 0);
		Activity detail = Host.follow(notices);

		String text = Host.visibleText(detail.getWindow().getDecorView());
		assertTrue(text, text.contains("系统升级公告") && text.contains("截止时间：2013-03-31")
				&& text.contains("本周六0:00至6:00系统升级"));
		// Opening a notice appends its key and a trailing comma to the readnotice preference, and
		// the unread count is lowered from that list.
		assertEquals("90012013-03-31,", Ui.prefs().getString("readnotice", ""));

		// Back from the detail and from the list: the icon counts one notice fewer.
		detail.finish();
		// Going back from the list returns a result that the main screen is expected to use to
		// recount unread notices: 2 - 1 = 1.
		notices.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Ui.returnResult(notices, main);
		assertEquals("1", Ui.text(main, R.id.tv_noticecount));
	}

	@Test
	public void myInfoShowsSessionDetailsAndBalance() throws Exception {
		// 123456 fen is expected to show as 1234.56 in the balance row.
		Backend.account("13800000001").put("balance", 123456);
		Activity main = Ui.login("13800000001", "123456");

		// The rows helper builds every adapter row, not only the attached children, so the
		// envelope row is counted once its data has loaded.
		MyInfoActivity1 info = Ui.myInfo(main);

		// The account's three red envelopes are counted once loaded; no bank card is bound.
		assertEquals("用户姓名：\n张三\n手机号码：\n13800000001\n账户余额：\n1234.56\n红包：\n3个\n", rows(info, R.id.lstMyInfo));
		assertEquals("我的银行卡：\n", rows(info, R.id.lstOperation));
	}

	@Test
	public void chosenSkinStaysAfterRestart() throws Exception {
		Activity main = Ui.login("13800000001", "123456");
		ChangeSkinActivity skins = (ChangeSkinActivity) Ui.tap(main, R.id.iv_changeskin);

		// The third skin, 冰晶蓝.
		((GridView) skins.findViewById(R.id.gv_skin)).performItemClick(null, 2, 2);
		// Position 2 of the grid is the third skin; picking it finishes the skin screen at once,
		// and its result is passed to the main screen by hand.
		assertTrue(skins.isFinishing());
		shadowOf(main).receiveResult(skins.getIntent(), shadowOf(skins).getResultCode(), shadowOf(skins).getResultIntent());

		// The skin is stored as the drawable id in the skin preference, and a splash and a main
		// screen built fresh both read it back.
		assertEquals(R.drawable.bg3, background(main));
		assertEquals(String.valueOf(R.drawable.bg3), Ui.prefs().getString("skin", ""));
		assertEquals(R.drawable.bg3, background(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		assertEquals(R.drawable.bg3, background(Robolectric.buildActivity(MainActivity.class).setup().get()));
	}

	/** Opens the trade records from the cash withdrawal's menu. */
	private static TradeInfo4Activity openTradeRecords(CashPayActivity cash) throws Exception {
		// rightButton opens the popup menu; item 1 of its list is expected to open the trade
		// records.
		cash.findViewById(R.id.rightButton).performClick();
		ListView menu = (ListView) cash.menuPopup.getContentView().findViewById(R.id.lstmenu);
		menu.performItemClick(null, 1, 1);
		return (TradeInfo4Activity) Host.follow(cash);
	}

	/** The visible text of every row of a list of the screen, as its adapter shows them. */
	private static String rows(Activity screen, int list) {
		ListView listView = (ListView) screen.findViewById(list);
		StringBuilder text = new StringBuilder();
		// getView with a null convert view inflates each row fresh, so rows outside the visible
		// area are included too.
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			text.append(Host.visibleText(listView.getAdapter().getView(i, null, listView)));
		}
		return text.toString();
	}

	private static int background(Activity screen) {
		// getCreatedFromResId tells which drawable resource the root view's background was built
		// from, so skins compare as resource ids.
		return shadowOf(screen.findViewById(R.id.rootbg).getBackground()).getCreatedFromResId();
	}
}
