/*
 * Plays 双色球 through the app. The lottery tile opens the type list, bets are built by tapping ball
 * buttons, the payment step charges for them, and the results are checked against the backend's
 * balance, trades and lottery orders. Each test starts from the seed: the first account has a
 * balance of 100000 and one order already stored, so a new order comes second. The last test
 * covers the sports-lottery entry, which downloads its APK when the app is absent and launches the
 * installed app with signed extras.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.backend.DownloadApi;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.host.HostRunner;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lottery (双色球 bets paid in the shared payment step, the orders and their tickets; the sports-lottery app). */
@RunWith(HostRunner.class)
public class LotteryTest {

	/**
	 * A fresh seed for every test; the balance of 100000 and the count of one order asserted below
	 * rely on it.
	 */
	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		Device.setUp();
	}

	@Test
	public void buyDoubleColorBallFromMainMenu() throws Exception {
		LotteryActivity lottery = openDoubleColorBall();
		// The issue is the current draw the screen loaded; order numbers and record rows are built
		// from it.
		String issue = lottery.issue;
		assertTrue(issue, issue.matches("\\d{7}"));
		assertTrue(Ui.screenText(lottery), Ui.screenText(lottery).contains("第" + issue + "期\n距截止时间："));

		// A multiple bet: seven reds and a blue are seven bets.
		pick(lottery.redBalls, 1, 5, 9, 14, 22, 27, 33);
		pick(lottery.blueBalls, 8);
		lottery.findViewById(R.id.btn_bet).performClick();
		// Choosing six reds from seven gives C(7,6) = 7 combinations, each with the one blue.
		assertEquals("结算：7注", Ui.text(lottery, R.id.btn_pay));
		// Shaking the phone picks six reds and a blue at random.
		Device.shake();
		assertEquals("红球：6个", Ui.text(lottery, R.id.tv_redball_count));
		assertEquals("蓝球：1个", Ui.text(lottery, R.id.tv_blueball_count));
		// The shaken pick is one plain bet, bringing the total to 8 before the banker bet.
		lottery.findViewById(R.id.btn_bet).performClick();
		// Bankers and drags: two bankers with five drags are C(5,4) = 5 bets.
		lottery.findViewById(R.id.tv_dantuo).performClick();
		pick(lottery.redBalls, 3, 11);
		pick(lottery.dragBalls, 4, 16, 20, 25, 30);
		pick(lottery.blueBalls, 12);
		assertEquals("拖码：5个", Ui.text(lottery, R.id.tv_redball_taw));
		lottery.findViewById(R.id.btn_bet).performClick();
		// 7 + 1 + 5 = 13 bets on three tickets.
		assertEquals("结算：13注", Ui.text(lottery, R.id.btn_pay));

		lottery.findViewById(R.id.btn_pay).performClick();
		PayLotteryActivity list = (PayLotteryActivity) Host.follow(lottery);
		// One row per ticket: the multiple bet, the shaken pick and the banker bet.
		assertEquals(3, list.ticketListLayout.getChildCount());
		assertTrue(Ui.screenText(list), Ui.screenText(list).contains("01 05 09 14 22 27 33 08"));
		list.findViewById(R.id.btn_pay).performClick();
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Host.follow(list);
		// At 2 yuan a bet, 13 bets cost 26元, which the backend holds as 2600 (hundredths of a
		// yuan).
		assertEquals("26元", Ui.text(pay, R.id.et_amount));

		// Ui.payWith enters the trade password and returns the resulting message; the order number
		// is CP, then the issue, then a serial, which is 0002 here because the seed already holds
		// one order.
		assertEquals("投注成功，订单号：CP" + issue + "0002", Ui.payWith(pay, "654321"));
		JSONObject account = Backend.account("13800000001");
		assertEquals(100000 - 2600, account.getLong("balance"));
		JSONArray trades = account.getJSONArray("trades");
		assertEquals("彩票投注", trades.getJSONObject(trades.length() - 1).getString("tradename"));
		// Index 1 is the new order, since index 0 is the seeded one.
		JSONObject order = orders().getJSONObject(1);
		assertEquals(issue, order.getString("issue"));
		assertEquals(2600, order.getLong("totalpay"));
		JSONArray tickets = order.getJSONArray("tickets");
		// orderno lists the reds joined by commas, then # before the blue, and @ between bankers
		// and drags; item is the bet count, 1 for the shaken pick and 5 for the banker bet.
		assertEquals("01,05,09,14,22,27,33#08", tickets.getJSONObject(0).getString("orderno"));
		assertEquals("02", tickets.getJSONObject(0).getString("playid"));
		assertEquals("1", tickets.getJSONObject(1).getString("item"));
		assertEquals("03,11@04,16,20,25,30#12", tickets.getJSONObject(2).getString("orderno"));
		assertEquals("5", tickets.getJSONObject(2).getString("item"));

		// The bet placed, the screens hand back to the lottery, which opens the orders.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the success dialog, each screen's result is passed back by hand: payment to list,
		// then list to lottery, which clears its count and opens the records.
		Host.settle();
		Ui.returnResult(pay, list);
		Ui.returnResult(list, lottery);
		LotteryRecordsActivity records = (LotteryRecordsActivity) Host.follow(lottery);
		assertEquals("结算：0注", Ui.text(lottery, R.id.btn_pay));
		// A record row reads name and issue, order time, amount and status.
		assertEquals("双色球—第" + issue + "期\n" + order.getString("ordertime") + "\n26元\n投注成功\n",
				Host.visibleText(records.listView.getChildAt(0)));

		records.listView.performItemClick(null, 0, 0);
		LotteryDetailActivity detail = (LotteryDetailActivity) Host.follow(records);
		String shown = Ui.screenText(detail);
		assertTrue(shown, shown.contains("CP" + issue + "0002\n" + order.getString("ordertime") + "\n26元\n第" + issue
				+ "期\n投注成功\n01 05 09 14 22 27 33 # 08\n税后奖金：0元\n7注\n投注成功\n"));
		assertTrue(shown, shown.contains("03 11 @ 04 16 20 25 30 # 12\n税后奖金：0元\n5注\n"));
	}

	@Test
	public void aDrawnOrderShowsWhetherItWonAndTheDraw() throws Exception {
		LotteryActivity lottery = openDoubleColorBall();
		// The top-right button opens a popup menu whose second item lists the orders.
		lottery.findViewById(R.id.rightButton).performClick();
		((ListView) lottery.menuPopup.getContentView().findViewById(R.id.lstmenu)).performItemClick(null, 1, 1);
		LotteryRecordsActivity records = (LotteryRecordsActivity) Host.follow(lottery);
		// The seeded order of issue 2013024 hit five reds and the blue of that draw.
		assertEquals("双色球—第2013024期\n2013-02-24 16:49:00\n2元\n已中奖\n", Host.visibleText(records.listView.getChildAt(0)));

		records.listView.performItemClick(null, 0, 0);
		LotteryDetailActivity detail = (LotteryDetailActivity) Host.follow(records);
		String shown = Ui.screenText(detail);
		// The bet matches every drawn number except the sixth red (33 bet, 32 drawn), and the
		// detail shows the prize and the drawn numbers.
		assertTrue(shown, shown.contains("第2013024期\n已中奖\n02 13 21 25 30 33 # 10\n税后奖金：3000元\n1注\n投注成功\n"));
		assertTrue(shown, shown.contains("开奖号码\n02\n13\n21\n25\n30\n32\n10\n"));
	}

	@Test
	public void betsWithTooFewBallsAreRefused() throws Exception {
		LotteryActivity lottery = openDoubleColorBall();
		// Paying with no bets stops at a toast.
		lottery.findViewById(R.id.btn_pay).performClick();
		assertEquals("请选择号码！", ShadowToast.getTextOfLatestToast());

		// Five reds fall short of the six-red minimum when the bet is added.
		pick(lottery.redBalls, 2, 4, 6, 8, 10);
		pick(lottery.blueBalls, 1);
		lottery.findViewById(R.id.btn_bet).performClick();
		assertEquals("请至少选择6个红球", ShadowToast.getTextOfLatestToast());

		lottery.findViewById(R.id.tv_dantuo).performClick();
		// In banker mode the sixth red is refused at the tap, since bankers allow five at most; a
		// drag that equals a banker is refused too.
		pick(lottery.redBalls, 1, 2, 3, 4, 5, 6);
		assertEquals("胆码区红球最多可选择5个", ShadowToast.getTextOfLatestToast());
		pick(lottery.dragBalls, 3);
		assertEquals("胆码区已选择号码【03】，不能再选！", ShadowToast.getTextOfLatestToast());
		// Only one drag is picked, below the minimum of two, so the bet is refused.
		pick(lottery.dragBalls, 7);
		pick(lottery.blueBalls, 1);
		lottery.findViewById(R.id.btn_bet).performClick();
		assertEquals("请至少选择2个拖码，最多选择20个", ShadowToast.getTextOfLatestToast());

		// None of the refused attempts added a bet or started another screen.
		assertEquals(0, lottery.betList.size());
		assertEquals("结算：0注", Ui.text(lottery, R.id.btn_pay));
		assertNull(shadowOf(lottery).getNextStartedActivity());
	}

	@Test
	public void shakingPicksOnlyInNormalPlay() throws Exception {
		LotteryActivity lottery = openDoubleColorBall();
		lottery.findViewById(R.id.tv_dantuo).performClick();
		Device.shake();
		// A shake in banker mode picks nothing.
		assertEquals("胆码：0个", Ui.text(lottery, R.id.tv_redball_count));

		lottery.findViewById(R.id.tv_normal).performClick();
		Device.shake();
		assertEquals("红球：6个", Ui.text(lottery, R.id.tv_redball_count));
		assertEquals("蓝球：1个", Ui.text(lottery, R.id.tv_blueball_count));
	}

	@Test
	public void aShakeCanDrawRedBall33() throws Exception {
		LotteryActivity lottery = openDoubleColorBall();
		boolean drawn = false;
		// randomPick is called directly, up to 300 times, until red 33 (index 32) carries a tag,
		// which the test treats as picked. A pick misses 33 with odds 27/33, so missing it all 300
		// times has odds of about (27/33)^300, which is negligible.
		for (int i = 0; i < 300 && !drawn; i++) {
			lottery.randomPick();
			drawn = lottery.redBalls[32].getTag() != null;
		}
		// Also checks that index 32 is labeled 33, so the loop watched the right ball.
		assertTrue("33".equals(lottery.redBalls[32].getText().toString()) && drawn);
	}

	@Test
	public void aRefusedPaymentPlacesNoBet() throws Exception {
		LotteryActivity lottery = openDoubleColorBall();
		pick(lottery.redBalls, 1, 2, 3, 4, 5, 6);
		pick(lottery.blueBalls, 7);
		lottery.findViewById(R.id.btn_bet).performClick();
		lottery.findViewById(R.id.btn_pay).performClick();
		PayLotteryActivity list = (PayLotteryActivity) Host.follow(lottery);
		list.findViewById(R.id.btn_pay).performClick();
		PayFeebyCSBActivity pay = (PayFeebyCSBActivity) Host.follow(list);

		// A wrong trade password leaves the balance and the order list untouched.
		assertEquals("交易密码错误", Ui.payWith(pay, "111111"));
		assertEquals(100000, Backend.account("13800000001").getLong("balance"));
		assertEquals(1, orders().length());
	}

	@Test
	public void sportsLotteryOpensItsDownloadOrTheInstalledApp() throws Exception {
		// Ui.tile logs this account in and opens the main-menu tile with id 1007, the lottery type
		// list.
		LotteryTypeActivity types = (LotteryTypeActivity) Ui.tile("13800000001", 1007);
		types.findViewById(R.id.rl_sports_lottery).performClick();
		DownloadActivity download = (DownloadActivity) Host.follow(types);
		assertEquals("http://downloads.example/apps/dl/cp_580.apk", download.getIntent().getStringExtra("dlurl"));
		assertTrue(Ui.screenText(download), Ui.screenText(download).contains("掌钱体育彩票\n掌钱体育彩票\n版本：1.0\n大小：303k\n"));
		// Storage must be mounted; the APK is saved at the external storage root under the app's
		// display name.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		download.findViewById(R.id.bt_download).performClick();
		Host.settle();
		// The saved file must match DownloadApi's APK bytes exactly.
		assertArrayEquals(DownloadApi.apk("cp_580").getBytes(StandardCharsets.UTF_8),
				Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "掌钱体育彩票.apk").toPath()));

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.android.cp580";
		installed.versionName = "1.0";
		// Once the PackageManager shadow lists the package, the same tap launches the installed
		// app instead of the download.
		shadowOf(types.getPackageManager()).installPackage(installed);
		types.findViewById(R.id.rl_sports_lottery).performClick();
		Host.settle();
		Intent started = shadowOf(types).getNextStartedActivity();
		assertEquals(new ComponentName("com.android.cp580", "com.android.cp580.MainActivity"), started.getComponent());
		assertEquals("1001", started.getStringExtra("Id"));
		assertEquals("13800000001", started.getStringExtra("phone"));
		// The customer type comes from the stand-in (activitiesdeal); the signature covers the four fields in key order.
		assertEquals("1", started.getStringExtra("custype"));
		assertEquals(md5("Id=1001&custype=1&identityno=0&phone=13800000001"), started.getStringExtra("signature"));
	}

	/** The lottery tile, then 双色球: the current issue loaded. */
	private static LotteryActivity openDoubleColorBall() throws Exception {
		LotteryTypeActivity types = (LotteryTypeActivity) Ui.tile("13800000001", 1007);
		types.findViewById(R.id.rl_doubleColor_ball).performClick();
		return (LotteryActivity) Host.follow(types);
	}

	/** Taps the balls with these numbers. */
	private static void pick(Button[] balls, int... numbers) {
		for (int n : numbers) {
			// Ball n sits at index n - 1, so picking 33 taps balls[32].
			balls[n - 1].performClick();
		}
	}

	private static JSONArray orders() throws Exception {
		// The backend keeps orders under lottery.orders, with the seeded order at index 0.
		return Backend.state().getJSONObject("lottery").getJSONArray("orders");
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		// Signum 1 reads the digest as positive, and %032x restores leading zeros that BigInteger
		// drops, so the result is always 32 lowercase hex digits.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
