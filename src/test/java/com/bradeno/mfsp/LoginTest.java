/*
 * Drives the login screen end to end. Each test either types into LoginNewActivity or sets the
 * auto-login preference and an IMSI, then follows the app to the screen it lands on. It then
 * checks that screen, the session and the backend's "current" user, which stays empty whenever no
 * login reached the server. The private helpers act out the person's dialog taps, the wall clock,
 * the phone's settings and WeChat's callback, so the tests read as a user would use the app.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.view.TimerButton;
import com.bradeno.mfsp.wxapi.WXEntryActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.bradeno.mfsp.host.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class LoginTest {

	/**
	 * Seeds the backend and the device before every test, so checks that "current" is still empty
	 * can't be fooled by a login from an earlier test.
	 */
	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		Device.setUp();
	}


	@Test
	public void passwordLoginOpensMainScreen() throws Exception {
		// Ui.login types the mobile and the password, taps login and follows the app; with the
		// seeded password it must reach MainActivity.
		Activity screen = Ui.login("13800000001", "123456");

		// The class name is the failure message, so a wrong landing screen is named in the report.
		assertTrue(screen.getClass().getName(), screen instanceof MainActivity);
		// The session's user id and the backend's current user are both checked, proving the login
		// went through the server and not only through the UI.
		assertEquals("1001", AppConstants.session.getUserId());
		assertEquals("13800000001", Backend.state().getString("current"));
	}

	@Test
	public void rememberedLoginIsRestoredAtTheNextStart() throws Exception {
		LoginNewActivity login = (LoginNewActivity) Host.launch();
		login.nameEdit.setText("13800000001");
		Ui.typeSecure(login, login.pwdEdit, "123456");
		login.rememberPwdBox.performClick(); // 记住密码
		login.findViewById(R.id.login_btn).performClick();
		Activity screen = Host.follow(login);
		assertTrue(screen.getClass().getName(), screen instanceof MainActivity);
		// Ticking remember-password must leave config.bin in the app's files dir; the second
		// launch below is expected to restore the form from it.
		assertTrue(new File(login.getFilesDir(), "config.bin").exists());

		// A second Host.launch acts as the next app start; the box, the account and the password
		// must come back filled in.
		LoginNewActivity again = (LoginNewActivity) Host.launch();
		assertTrue(again.rememberPwdBox.isChecked());
		assertEquals("13800000001", again.nameEdit.getText().toString());
		// A remembered password shows as six asterisks, while the real value is kept in the view's
		// tag, so both are checked.
		assertEquals("******", again.pwdEdit.getText().toString());
		assertEquals("123456", again.pwdEdit.getTag().toString());
	}

	@Test
	public void wrongPasswordIsRefusedWithServerText() throws Exception {
		Activity screen = Ui.login("13800000001", "111111");

		assertTrue(screen.getClass().getName(), screen instanceof LoginNewActivity);
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("登录密码错误"));
		// optString is used because the key may be absent after a refused login, and it then gives
		// "".
		assertEquals("", Backend.state().optString("current"));
	}

	@Test
	public void unregisteredMobileIsOfferedRegistration() throws Exception {
		// An unregistered number gets a dialog offering registration; confirming it opens the
		// first registration step.
		Activity login = Ui.login("13900000009", "123456");
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("该手机号尚未注册"));

		Activity screen = confirmDialog(login);

		assertTrue(screen.getClass().getName(), screen instanceof RegisterActivity_step1);
	}

	@Test
	public void notActivatedAccountIsLedToActivation() throws Exception {
		Activity login = Ui.login("13800000003", "123456");
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("您的账户尚未激活，请先激活"));

		// Confirming the dialog opens activation, with the mobile, ID number and name filled in
		// from the seeded account.
		Activity screen = confirmDialog(login);

		assertTrue(screen.getClass().getName(), screen instanceof ActivationNewActivity);
		assertEquals("13800000003", Ui.text(screen, R.id.et_mobileno));
		assertEquals("430102198003030033", Ui.text(screen, R.id.et_idno));
		assertEquals("王五", Ui.text(screen, R.id.et_username));
	}

	@Test
	public void emptyAccountOrShortPasswordIsNotSent() throws Exception {
		// Input is checked before any request is sent: an empty account gives one toast, and a
		// five-digit password gives another.
		LoginNewActivity login = (LoginNewActivity) Host.launch();
		login.nameEdit.setText("");
		login.findViewById(R.id.login_btn).performClick();
		Host.follow(login);
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

		login.nameEdit.setText("13800000001");
		Ui.typeSecure(login, login.pwdEdit, "12345");
		login.findViewById(R.id.login_btn).performClick();

		// assertSame shows that following the app found no new activity, so nothing was sent.
		assertSame(login, Host.follow(login));
		assertEquals("登录密码长度至少6位", ShadowToast.getTextOfLatestToast());
		assertEquals("", Backend.state().optString("current"));
	}

	@Test
	public void loginStopsWithoutVersionServiceOrNetwork() throws Exception {
		LoginNewActivity login = (LoginNewActivity) Host.launch();
		login.nameEdit.setText("13800000001");
		Ui.typeSecure(login, login.pwdEdit, "123456");

		// Two blockers are tried in turn: first the version entry is removed, then the network is
		// switched off as well; each click stays on the login screen with its own dialog.
		Backend.state().remove("version");
		login.findViewById(R.id.login_btn).performClick();
		assertSame(login, Host.follow(login));
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("检查新版本失败，请检查网络！"));

		// Robolectric's ConnectivityManager shadow reports no active default network from here on.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setDefaultNetworkActive(false);
		login.findViewById(R.id.login_btn).performClick();
		assertSame(login, Host.follow(login));
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("您的手机未打开网络连接！"));
		assertEquals("", Backend.state().optString("current"));
	}

	@Test
	public void loginScreenShowsShareResultWhileOpen() throws Exception {
		// setup() takes the screen through create, start and resume, so it is showing when the
		// share result arrives.
		ActivityController<LoginNewActivity> login = Robolectric.buildActivity(LoginNewActivity.class).setup();

		weChatReturns(0);
		// The toast joins the error code and the message, so code 0 reads 0:分享成功.
		assertTrue(ShadowToast.showedToast("0:分享成功"));

		login.pause().stop().destroy();
		// reset drops the earlier toast, so showedToast can only match one shown after the screen
		// was destroyed.
		ShadowToast.reset();
		weChatReturns(0);
		assertFalse(ShadowToast.showedToast("0:分享成功"));
	}


	@Test
	public void smsCheckedLoginFillsCodeAndLogsIn() throws Exception {
		// The second seeded account needs an SMS check; confirming the dialog opens
		// CheckLoginMsgActivity with the mobile filled in.
		LoginNewActivity login = (LoginNewActivity) Ui.login("13800000002", "123456");
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("您的账户需要短信验证"));
		CheckLoginMsgActivity check = (CheckLoginMsgActivity) confirmDialog(login);
		assertEquals("13800000002", Ui.text(check, R.id.et_mobileno));

		TimerButton send = (TimerButton) check.findViewById(R.id.bt_shortmsg);
		send.performClick();
		// A tap disables the TimerButton and starts a 30-second countdown label; settle lets the
		// request finish and its success dialog appear.
		assertFalse(send.isEnabled());
		assertEquals("获取中，30", send.getText().toString());
		Host.settle();
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("短信发送成功"));

		// receiveSms delivers the backend's code for this number, and the screen is expected to
		// copy it into the code field by itself.
		Device.receiveSms("13800000002");
		Host.settle();
		assertEquals(Backend.account("13800000002").getString("smscode"), Ui.text(check, R.id.et_shortmsg));

		// The countdown runs on real time, so the test waits for it before checking that the
		// button is enabled and relabeled.
		waitForCountdown(send);
		assertTrue(send.isEnabled());
		assertEquals("获取验证码", send.getText().toString());

		check.findViewById(R.id.confirmBtn).performClick();
		// The check screen's result code and intent are handed to the login screen with
		// receiveResult; following login must then reach MainActivity.
		shadowOf(login).receiveResult(check.getIntent(), shadowOf(check).getResultCode(),
				shadowOf(check).getResultIntent());
		Activity screen = Host.follow(login);

		assertTrue(screen.getClass().getName(), screen instanceof MainActivity);
		assertEquals("13800000002", Backend.state().getString("current"));
	}


	@Test
	public void autoLoginByImsiOpensMainScreen() throws Exception {
		// Setting "0" together with the first account's IMSI skips the login form at launch, and
		// the session records imsilogin as the method.
		autoLogin("0", "460001234567890");

		Activity screen = Host.launch();

		assertTrue(screen.getClass().getName(), screen instanceof MainActivity);
		assertEquals("imsilogin", AppConstants.session.getLoginMethod());
		assertEquals("1001", AppConstants.session.getUserId());
		assertEquals("13800000001", Backend.state().getString("current"));
	}

	@Test
	public void autoLoginLeadsByAccountState() throws Exception {
		// Auto-login branches on the state of the IMSI's account. A not-activated account goes to
		// activation with its fields filled. An account without card-free payment signing gets a
		// dialog that leads to the signing info. Neither of them logs in.
		autoLogin("0", "460001234567893");
		Activity screen = Host.launch();
		assertTrue(screen.getClass().getName(), screen instanceof ActivationNewActivity);
		assertEquals("13800000003", Ui.text(screen, R.id.et_mobileno));
		assertEquals("430102198003030033", Ui.text(screen, R.id.et_idno));

		autoLogin("0", "460001234567894");
		Activity splash = Host.launch();
		assertTrue(Ui.dialogWindowText(), Ui.dialogWindowText().contains("请先签约无卡支付！"));
		screen = confirmDialog(splash);
		assertTrue(screen.getClass().getName(), screen instanceof UPNocardInfoActivity);
		assertTrue(Host.visibleText(screen.getWindow().getDecorView()), Host.visibleText(screen.getWindow().getDecorView())
				.contains("签约银联在线支付"));
		assertEquals("", Backend.state().optString("current"));
	}

	@Test
	public void autoLoginNeedsSettingAndBoundPhone() throws Exception {
		// Auto-login needs both conditions: setting "1", or an IMSI bound to no account, leaves
		// the app on the login form.
		autoLogin("1", "460001234567890");
		Activity screen = Host.launch();
		assertTrue(screen.getClass().getName(), screen instanceof LoginNewActivity);

		autoLogin("0", "460009999999999");
		screen = Host.launch();
		assertTrue(screen.getClass().getName(), screen instanceof LoginNewActivity);
		assertEquals("", Backend.state().optString("current"));
	}

	// What the person sees and does

	/** Taps 确定 on the dialog shown last and follows the app. */
	private static Activity confirmDialog(Activity current) throws Exception {
		// Dialogs here may put 确定 on either button, so the negative button's label is checked
		// first and the positive button is used otherwise; for a dialog whose negative button
		// reads 确定, that button is tapped.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString().equals("确定")
				? dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
				: dialog.getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
		return Host.follow(current);
	}

	/** Lets the send button's countdown run out (it ticks in real seconds). */
	private static void waitForCountdown(TimerButton button) throws Exception {
		// Allows the 30-second countdown up to 40 s. Each 250 ms sleep lets real time pass, and
		// idle() then runs the main looper's due ticks. If the button is still disabled at the
		// deadline, the loop simply stops and the caller's assertion fails.
		long end = System.currentTimeMillis() + 40000;
		while (!button.isEnabled() && System.currentTimeMillis() < end) {
			Thread.sleep(250);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// The phone: settings, SIM, WeChat

	/** The auto-login setting (pref loginmethod, "0" on) and the SIM's IMSI for the next launch. */
	private static void autoLogin(String loginMethod, String imsi) {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes at once, so the next Host.launch reads the new setting.
		Ui.prefs().edit().putString("loginmethod", loginMethod).commit();
		// The TelephonyManager shadow's subscriber id is the IMSI the app reads at launch.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
	}

	/** WeChat hands a share result back to the app, as it does through WXEntryActivity. */
	private static void weChatReturns(int errCode) throws Exception {
		// Builds WXEntryActivity with the error-code extra, the way WeChat's callback starts it;
		// settle lets whatever it posts reach the login screen.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("mfsp.wechat.errcode", errCode)).setup();
		Host.settle();
	}

	
}
