/*
 * Checks the settings screen and what it leads to: switches kept locally and on the backend, the
 * personal card image and invite link, contact invitations, clearing the stored location, and
 * sharing to the WeChat timeline. Each test logs in and reaches settings through openSettings.
 * Switches are flipped by toggle, which sends a touch down and up. WeChat counts as installed only
 * in tests that set the system property, and @After clears it; the SENT list is cleared before
 * each test, so its size counts only that test's requests.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.bradeno.mfsp.host.HostRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The settings and sharing to WeChat. */
@RunWith(HostRunner.class)
public class SettingsTest {

	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		n.SENT.clear();
	}

	@After
	public void uninstallWeChat() {
		System.clearProperty("mfsp.wechat.installed");
	}

	@Test
	public void switchesAreKept() throws Exception {
		SettingActivity settings = openSettings();

		// The login switch is stored at once as loginmethod "0", while the SMS switch goes to the
		// backend only when the screen is left.
		toggle(settings.findViewById(R.id.sb_login));
		toggle(settings.findViewById(R.id.sb_shmsg));
		assertEquals("0", Ui.prefs().getString("loginmethod", ""));
		// Leaving the screen submits the changed SMS switch.
		settings.findViewById(R.id.leftButton).performClick();
		Host.settle();

		assertTrue(settings.isFinishing());
		// Leaving stores SMS flag "01" on the account and mirrors it into the session.
		assertEquals("01", Backend.account("13800000001").getString("smstate"));
		assertEquals("01", AppConstants.session.getSmsFlag());
	}

	@Test
	public void smsSwitchRefusedWithoutSession() throws Exception {
		SettingActivity settings = openSettings();
		// The session is dropped after the screen opens, so only the submit made on leaving meets
		// the timeout; the screen stays open and smstate is never written.
		Backend.state().remove("current");

		toggle(settings.findViewById(R.id.sb_shmsg));
		settings.findViewById(R.id.leftButton).performClick();
		Host.settle();

		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("登录超时，请重新登录"));
		assertFalse(settings.isFinishing());
		assertFalse(Backend.account("13800000001").has("smstate"));
	}

	@Test
	public void personalCardShowsCardAndCopiesInviteLink() throws Exception {
		PersonalCardActivity card = (PersonalCardActivity) Ui.tap(openSettings(), R.id.rl_setting_personalcard);

		// The cached card file must start with FF D8, the JPEG start-of-image marker.
		byte[] jpeg = Files.readAllBytes(new File(card.cacheDir, "personalcard.jpg").toPath());
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		assertNotNull(card.cardImage.getDrawable());

		card.findViewById(R.id.rightButton).performClick();
		card.findViewById(R.id.bt_url).performClick();
		Host.settle();
		ClipboardManager clipboard = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied link carries the logged-in mobile as its inviter parameter.
		assertEquals("http://www.walletapp.example/dl/client.action?inviter=13800000001", clipboard.getText().toString());
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("复制成功！"));

		card.findViewById(R.id.bt_save).performClick();
		Host.settle();
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("个人名片二维码已经保存"));
		// Saving copies the card to external storage under a name holding the mobile, with the
		// same byte count as the cached file.
		assertEquals(jpeg.length, new File(Environment.getExternalStorageDirectory(), "个人名片13800000001.jpg").length());
	}

	@Test
	public void inviteListsPhoneContacts() throws Exception {
		Device.setUp();
		// The stored numbers carry a country prefix, dashes or spaces and are expected to be
		// listed as plain 11-digit numbers.
		Device.contact(1, "张三", "+86 138-0000-0001");
		Device.contact(2, "王小明", "139 0000 0009");

		Activity invite = Ui.tap(openSettings(), R.id.rl_setting_invite);

		assertTrue(invite.getClass().getName(), invite instanceof InviteActivity);
		// Grouped by the first letter of the name's pinyin.
		assertEquals("W\n王小明  13900000009\n邀请\nZ\n张三  13800000001\n邀请\n",
				Host.visibleText(invite.findViewById(R.id.lv_invite)));
	}

	@Test
	public void customServiceOpensWeChatPage() throws Exception {
		Activity page = Ui.tap(openSettings(), R.id.rl_setting_custom_service);

		assertTrue(page.getClass().getName(), page instanceof AlipayHelpActivity);
		// The help page is told it was opened for WeChat through the source extra.
		assertEquals("weixin", page.getIntent().getStringExtra("source"));
	}

	@Test
	public void clearLocationResetsStoredPosition() throws Exception {
		SettingActivity settings = openSettings();

		// Confirming the dialog resets lbsCoordX and lbsCoordY on the account to 0.
		settings.findViewById(R.id.rl_setting_clearloc).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();

		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0.0, Backend.account("13800000001").getDouble("lbsCoordX"), 0);
		assertEquals(0.0, Backend.account("13800000001").getDouble("lbsCoordY"), 0);
	}

	@Test
	public void shareSaysWeChatIsMissing() throws Exception {
		SettingActivity settings = openSettings();

		// Without the property, settings reports WeChat missing in a toast, the entry activity
		// refuses too, and nothing is sent.
		settings.findViewById(R.id.rl_setting_share).performClick();
		assertEquals("分享到朋友圈失败,请检查是否已安装微信客户端", ShadowToast.getTextOfLatestToast());

		Robolectric.buildActivity(WXEntryActivity.class, shareIntent()).setup();
		assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
		assertTrue(n.SENT.isEmpty());
	}

	@Test
	public void shareToWeChatTimeline() throws Exception {
		System.setProperty("mfsp.wechat.installed", "true");
		SettingActivity settings = openSettings();

		settings.findViewById(R.id.rl_setting_share).performClick();
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, shareIntent()).setup().get();

		// Two requests are expected: the settings share with the app's slogan, and the entry
		// activity's share with the intent's shareText, both pointing at the same page.
		assertEquals(2, n.SENT.size());
		assertSent(n.SENT.get(0), "转账实时到，手续费不要。管理银行卡，可用手机号。便捷生活，掌钱掌握。");
		assertSent(n.SENT.get(1), "掌钱钱包");
		assertTrue(entry.isFinishing());
	}

	/** A web page sent to the WeChat timeline with a thumbnail. */
	private static void assertSent(j req, String title) {
		// The page URL is read by reflection through the field named mediaObject, and a thumbnail
		// must be present.
		assertEquals(1, req.c);
		assertEquals(title, req.b.title);
		assertEquals("http://www.walletapp.example/dl/client.action#",
				ReflectionHelpers.getField(ReflectionHelpers.getField(req.b, "mediaObject"), "webpageUrl"));
		assertTrue(req.b.thumbData.length > 0);
	}

	private static Intent shareIntent() {
		// The text and URL here match the second request expected in shareToWeChatTimeline.
		return new Intent().putExtra("shareText", "掌钱钱包").putExtra("shareUrl", "http://www.walletapp.example/dl/client.action#")
				.putExtra("shareGroup", true);
	}

	private static SettingActivity openSettings() throws Exception {
		return (SettingActivity) Ui.tile("13800000001", R.id.iv_setting);
	}

	/** Taps a switch. */
	private static void toggle(View view) {
		// Down and up share one timestamp and the point (1, 1) inside the view, so the pair makes
		// a single tap.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

}
