/*
 * Exercises the main menu after login. Tiles, bottom icons and options-menu items are tapped, and
 * the activity each one starts is read from the application's started-activity queue; dialogs,
 * notices and the backend's current user show the rest. tileLabeled and find locate a tile by its
 * visible label. ExitTrap catches the System.exit that logging out ends with. Static state is
 * handled explicitly: AppCache.isAccountFrozen is reset before each test, the location properties
 * are cleared in a finally block, and the previous security manager is put back after the exit
 * check.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.host.Host;

import java.security.Permission;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.bradeno.mfsp.host.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu (tiles, gate, bottom icons, options menu), log out, visitor mode, help pages. */
@RunWith(HostRunner.class)
public class MainMenuTest {

	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		// A fresh app process loads the account's details again.
		AppCache.isAccountFrozen = false;
	}

	@Test
	public void mainMenuLoadsTheAccountAndEachTileOpensItsFeature() throws Exception {
		// These system properties supply the location fix that the menu uploads.
		System.setProperty("mfsp.location.lat", "28.194");
		System.setProperty("mfsp.location.lng", "112.976");
		try {
			MainActivity main = (MainActivity) Ui.login("13800000001", "123456");
			long opened = System.currentTimeMillis();

			long balance = Backend.account("13800000001").getLong("balance");
			// The session shows the balance in yuan with two decimals; 100000 formats as 1000.00.
			assertEquals(String.format("%d.%02d", balance / 100, balance % 100), AppConstants.session.getBalance());
			assertEquals("张三", AppConstants.session.getName());
			TextView badge = (TextView) main.findViewById(R.id.tv_noticecount);
			assertEquals(View.VISIBLE, badge.getVisibility());
			// The badge counts every notice the backend holds.
			assertEquals(String.valueOf(Backend.state().getJSONArray("notices").length()), badge.getText().toString());
			// The location fix is uploaded 5 s after the menu opened. The test waits it out before tapping: the app's
			// requests share one connection.
			Thread.sleep(Math.max(0, opened + 5500 - System.currentTimeMillis()));
			// Math.max keeps the wait from going negative when login already took longer than 5.5
			// s; the account is fetched again after the wait so the uploaded values are read.
			JSONObject account = Backend.account("13800000001");
			assertEquals(28.194, account.getDouble("lbsCoordX"), 1e-6);
			assertEquals(112.976, account.getDouble("lbsCoordY"), 1e-6);

			// LinkedHashMap keeps insertion order, so the tiles are tapped in the listed order and
			// a failure names the tile by its label.
			Map<String, Class<?>> tiles = new LinkedHashMap<String, Class<?>>();
			tiles.put("账户转账", TransTypeActivity.class);
			tiles.put("缴水费", PayWaterFeeActivity.class);
			tiles.put("缴电费", PayPowerFeeActivity.class);
			tiles.put("缴话费", PhoneChargeActivity.class);
			tiles.put("账户充值", ChargeMoneyActivity.class);
			tiles.put("AA收付款", CopyOfAAPayNewActivity.class);
			tiles.put("彩票", LotteryTypeActivity.class);
			tiles.put("游戏点卡", GameCardChargeActivity.class);
			tiles.put("礼尚往来", SendGiftActivity.class);
			tiles.put("我要付款", PayMoneyTypeActivity.class);
			tiles.put("助农取款", CashPayActivity.class);
			tiles.put("签约中心", SignTypeActivity.class);
			tiles.put("预约挂号", SelectHospitalActivity.class);
			tiles.put("信用卡还款", RepayCreditCardActivity.class);
			tiles.put("交通违章", TrafficIllegalActivity.class);
			// The app slot names the companion app the version service lists; it is not installed here.
			tiles.put("掌钱营销", DownloadActivity.class);
			for (Map.Entry<String, Class<?>> tile : tiles.entrySet()) {
				// tap consumes the started intent, so each tile's start can't be mistaken for the
				// next tile's.
				Intent started = tap(main, tileLabeled(main, tile.getKey()));
				assertNotNull(tile.getKey(), started);
				assertEquals(tile.getKey(), tile.getValue().getName(), started.getComponent().getClassName());
			}
		} finally {
			// Later tests' menus upload no location.
			Ui.noLocation();
		}
	}

	@Test
	public void aMenuNoticeWarnsBeforeItsFeatureOrBlocksIt() throws Exception {
		MainActivity main = (MainActivity) Ui.login("13800000001", "123456");
		JSONArray notices = Backend.state().getJSONArray("notices");
		// Two notices are added: unuse "0" on the power tile warns but lets the user continue,
		// while unuse "1" on the water tile blocks it.
		notices.put(notice("1002", "缴电费", "电力系统维护中，缴费可能延迟到账。", "0"));
		notices.put(notice("1001", "缴水费", "水务系统升级，暂停缴费。", "1"));

		// With a notice in place, the tap itself starts nothing; the feature opens only from the
		// dialog.
		assertNull(tap(main, tileLabeled(main, "缴电费")));
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Host.visibleText(warning.getWindow().getDecorView()).contains("电力系统维护中，缴费可能延迟到账。"));
		warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 继续
		Host.settle();
		// nextStarted is read directly because the start came from the dialog's button, not from
		// tap.
		assertEquals(PayPowerFeeActivity.class.getName(), nextStarted().getComponent().getClassName());

		assertNull(tap(main, tileLabeled(main, "缴水费")));
		AlertDialog block = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Host.visibleText(block.getWindow().getDecorView()).contains("水务系统升级，暂停缴费。"));
		block.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 确定
		Host.settle();
		// Confirming the blocking notice starts nothing.
		assertNull(nextStarted());
	}

	@Test
	public void bottomIconsAndOptionsMenuOpenTheirScreens() throws Exception {
		MainActivity main = (MainActivity) Ui.login("13800000001", "123456");

		assertEquals(TradeInfo4Activity.class.getName(), tap(main, main.findViewById(R.id.iv_traderecord)).getComponent().getClassName());
		// Changing the password asks first; confirming opens the safety center.
		assertNull(tap(main, main.findViewById(R.id.iv_changepwd)));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认修改登录密码吗?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(SafeCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(MyInfoActivity1.class.getName(), tap(main, main.findViewById(R.id.iv_myinfo)).getComponent().getClassName());
		assertEquals(SettingActivity.class.getName(), tap(main, main.findViewById(R.id.iv_setting)).getComponent().getClassName());
		assertEquals(HelpActivity.class.getName(), tap(main, main.findViewById(R.id.iv_help)).getComponent().getClassName());

		// The chosen skin comes back as result 3 and becomes the background.
		Intent skin = tap(main, main.findViewById(R.id.iv_changeskin));
		assertEquals(ChangeSkinActivity.class.getName(), skin.getComponent().getClassName());
		// Result code 3 carries the skin drawable id as a string extra, and the root view's
		// background must then be created from that resource.
		shadowOf(main).receiveResult(skin, 3, new Intent().putExtra("skin", String.valueOf(R.drawable.bg3)));
		assertEquals(R.drawable.bg3, shadowOf(main.findViewById(R.id.rootbg).getBackground()).getCreatedFromResId());

		// clickMenuItem drives the options menu: about shows the version, and check-version
		// reports that the app is already current.
		shadowOf(main).clickMenuItem(R.id.menu_about);
		assertTrue(Host.visibleText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("版本：1.0"));
		shadowOf(main).clickMenuItem(R.id.menu_checkversion);
		Host.settle();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logOutTellsTheBackendThenExits() throws Exception {
		MainActivity main = (MainActivity) Ui.login("13800000001", "123456");
		assertEquals("13800000001", Backend.state().optString("current"));

		shadowOf(main).clickMenuItem(R.id.menu_exit); // 退出
		AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Host.visibleText(logout.getWindow().getDecorView()).contains("确定要安全退出掌钱吗？"));
		logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 是

		// SysApplication.exitApp ends with System.exit(0): the trap refuses it and records the status.
		ExitTrap trap = new ExitTrap();
		// The previous manager is saved so the finally block can restore it; leaving the trap
		// installed would turn every later System.exit into an exception.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(trap);
		try {
			// settle runs the logout and the exit; reaching fail means System.exit was never
			// called.
			Host.settle();
			fail("the app did not exit");
		} catch (SecurityException expected) {
			// thrown out of System.exit by the trap
		} finally {
			System.setSecurityManager(previous);
		}
		assertEquals(Integer.valueOf(0), trap.status);
		// After logout the backend drops the current key entirely instead of leaving it empty.
		assertFalse(Backend.state().has("current"));
		assertTrue(main.isFinishing());
		assertFalse(AppCache.isLoggedIn);
	}

	@Test
	public void theBackKeyAsksBeforeExiting() throws Exception {
		MainActivity main = (MainActivity) Ui.login("13800000001", "123456");

		// onKeyDown is called directly with a BACK key-down event.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Host.visibleText(exit.getWindow().getDecorView()).contains("确定要安全退出掌钱吗？"));
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 否
		Host.settle();

		// Answering 否 keeps both the screen and the login.
		assertFalse(main.isFinishing());
		assertEquals("13800000001", Backend.state().optString("current"));
	}

	@Test
	public void visitorBrowsesTheMenuAndEachTileClosesIt() throws Exception {
		LoginNewActivity login = (LoginNewActivity) Host.launch();
		// The visitor entry opens FakeMainActivity; a tile there only finishes it, leaving login
		// underneath and starting nothing.
		login.findViewById(R.id.tv_vistor).performClick();
		Activity fake = Host.follow(login);

		assertTrue(fake.getClass().getName(), fake instanceof FakeMainActivity);
		String shown = Host.visibleText(fake.getWindow().getDecorView());
		assertTrue(shown, shown.contains("账户转账") && shown.contains("缴话费"));
		tileLabeled(fake, "缴话费").performClick();
		assertTrue(fake.isFinishing());
		assertFalse(login.isFinishing());
		assertNull(nextStarted());
	}

	@Test
	public void helpIconAndMicroServiceOpenTheirPages() throws Exception {
		MainActivity main = (MainActivity) Ui.login("13800000001", "123456");
		main.findViewById(R.id.iv_help).performClick();
		Activity help = Host.follow(main);
		assertTrue(help.getClass().getName(), help instanceof HelpActivity);
		// The help WebView loads the support page with its style and expand parameters.
		assertEquals("http://mobile.payservice.example/mfspmobilejson/support/support.action?style=1&expand=0",
				shadowOf((WebView) help.findViewById(R.id.webview_help)).getLastLoadedUrl());

		tileLabeled(main, "微服务").performClick();
		Activity weixin = Host.follow(main);
		assertTrue(weixin.getClass().getName(), weixin instanceof AlipayHelpActivity);
		String url = shadowOf((WebView) weixin.findViewById(R.id.web_zfb_help)).getLastLoadedUrl();
		// Only the prefix is compared, which covers the account parameter and leaves keymd5's
		// value open.
		assertTrue(url, url.startsWith("https://api.example/mfspmobilejson/publiccreate/pubinfocreate!weixinshow.action?account=13800000001&keymd5="));
	}

	/** Taps a view of the main menu and lets the app run; returns the activity it started, or null. */
	private static Intent tap(Activity activity, View view) throws Exception {
		// Fails at once on a missing view, rather than with a NullPointerException on the click.
		assertNotNull(view);
		view.performClick();
		Host.settle();
		return nextStarted();
	}

	private static Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns, so each start is seen once; null
		// means nothing was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The tile whose label reads text. */
	private static View tileLabeled(Activity activity, String text) {
		// The tile is the label's parent, which takes the click.
		View label = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no tile " + text, label);
		return (View) label.getParent();
	}

	private static View find(View view, String text) {
		// Depth first with children in order, the first TextView whose text equals text exactly
		// wins, so an earlier duplicate label would be returned instead.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static JSONObject notice(String menuId, String name, String text, String unuse) throws Exception {
		// Builds a notice record in the backend's shape, with an empty connecturl and a fixed
		// start and end date.
		return new JSONObject().put("menuid", menuId).put("menuname", name).put("notify", text).put("unuse", unuse)
				.put("connecturl", "").put("startdate", "2013-03-01").put("enddate", "2013-12-31");
	}

	/** Refuses System.exit and keeps its status; allows everything else. */
	private static final class ExitTrap extends SecurityManager {
		/**
		 * Null until an exit is attempted; the logout test expects 0.
		 */
		Integer status;

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			throw new SecurityException("System.exit(" + status + ")");
		}
	}
}
