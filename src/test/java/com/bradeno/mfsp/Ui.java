/*
 * Drives the app the way a user would inside Robolectric tests: logging in, typing into plain
 * fields and the app's own secure keyboard, tapping views, list rows and dialog buttons, and
 * holding a generated QR code in front of the scanner's camera. Every step that may start a screen
 * or post work ends in Host.follow or Host.settle, so callers get the screen the app ended on
 * rather than the one they tapped. login builds on typeSecure, and tile, myInfo and myCards chain
 * login with tap and tapRow. The remaining helpers read what a test checks afterwards: view and
 * dialog text, the app's shared preferences, and Backend's JSON state. seedBackend has to run
 * before a test so that the server is up and back at its seed.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.Zxing.Demo.CaptureActivity;
import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.host.Host;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a person does on the phone and sees on it, for the tests: logging in, typing, tapping, the dialogs, the
 * scanner; and the stand-in's state a test starts from and looks at.
 */
final class Ui {

	private Ui() {
	}

	/** Taps a field that opens the app's secure keyboard, and types the text on its keys. */
	static void typeSecure(Activity activity, EditText field, String text) {
		// The field gets a real down/up pair at (1,1) rather than a click, because the secure
		// keyboard is brought up by touch; both events share one timestamp.
		long now = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		KeyboardView keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		// getOnKeyboardActionListener is protected on KeyboardView, so it is called through
		// reflection; each key then goes straight to the app's handler as if it were pressed.
		KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.callInstanceMethod(keyboardView,
				"getOnKeyboardActionListener");
		for (char c : text.toCharArray()) {
			int code = key(keyboardView, c);
			if (code == -1) {
				// Not on the keys shown: the mode key switches between letters and digits.
				listener.onKey(Keyboard.KEYCODE_MODE_CHANGE, new int[] { Keyboard.KEYCODE_MODE_CHANGE });
				// The mode stays switched for the following characters, so "12a" typed from the
				// letter keys switches to digits at '1', finds '2' directly, and switches back at
				// 'a'.
				code = key(keyboardView, c);
			}
			// Only one switch is tried per character, so a character that is on neither layout
			// fails here instead of being typed wrongly.
			if (code == -1) {
				throw new AssertionError("no key " + c + " on the secure keyboard");
			}
			listener.onKey(code, new int[] { code });
		}
	}

	/**
	 * Scans the keyboard currently shown for a key whose label is exactly the character and
	 * returns that key's first code; keys without a label are skipped, and -1 means no match.
	 */
	private static int key(KeyboardView keyboardView, char c) {
		for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
			if (key.label != null && key.label.toString().equals(String.valueOf(c))) {
				return key.codes[0];
			}
		}
		return -1;
	}

	/** Starts the app and logs in with the password; returns the screen the app settles on. */
	static Activity login(String mobile, String password) throws Exception {
		// The cast needs Host.launch to settle on the login screen; any other first screen throws
		// ClassCastException.
		LoginNewActivity login = (LoginNewActivity) Host.launch();
		login.nameEdit.setText(mobile);
		// The mobile is set directly, but the password goes through typeSecure so that it passes
		// through the secure keyboard's key handling.
		typeSecure(login, login.pwdEdit, password);
		login.findViewById(R.id.login_btn).performClick();
		return Host.follow(login);
	}

	/** Starts the backend stand-in (once) and resets its state to the seed. */
	static void seedBackend() throws Exception {
		// start is meant to run once per run, while reset is called on every call, so each test
		// starts from the same seed.
		Backend.start();
		Backend.reset();
	}

	/** Logs in where the location service reports the point; lets the fix's upload (5 s on) pass: one shared connection. */
	static Activity loginAt(String mobile, double lat, double lng) throws Exception {
		// The location coordinates are handed over as system properties, and noLocation clears
		// them again.
		System.setProperty("mfsp.location.lat", String.valueOf(lat));
		System.setProperty("mfsp.location.lng", String.valueOf(lng));
		Activity main = login(mobile, "123456");
		// The upload follows the fix after 5 s; the extra 500 ms is margin so that it is done
		// before the test continues.
		Thread.sleep(5500);
		return main;
	}

	/** The location service reports nothing again, and the app forgets its last fix. */
	static void noLocation() {
		System.clearProperty("mfsp.location.lat");
		System.clearProperty("mfsp.location.lng");
		// Clearing the cached fix keeps one test's location from carrying over into the next.
		AppCache.location = null;
	}

	/** Logs in with the seeded password and taps a view of the main screen; returns the screen it opens. */
	static Activity tile(String mobile, int id) throws Exception {
		return tap(login(mobile, "123456"), id);
	}

	/** Taps a view of the screen and follows the app to the screen it opens (the same one when nothing opens). */
	static Activity tap(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		return Host.follow(screen);
	}

	/** Taps a row of the screen's operation list (lstOperation) and follows the app to the screen it opens. */
	static Activity tapRow(Activity screen, int position) throws Exception {
		((ListView) screen.findViewById(R.id.lstOperation)).performItemClick(null, position, position);
		return Host.follow(screen);
	}

	/** Taps the main screen's my-info icon: "my info" (MyInfoActivity1), its details and card loaded. */
	static MyInfoActivity1 myInfo(Activity main) throws Exception {
		return (MyInfoActivity1) tap(main, R.id.iv_myinfo);
	}

	/** The main screen's my-info icon, then my info's bank-card row (我的银行卡): the card menu. */
	static UPCardActivity myCards(Activity main) throws Exception {
		// Row 0 of my info's operation list is the bank-card row.
		return (UPCardActivity) tapRow(myInfo(main), 0);
	}

	/** Types the text into a field of the screen. */
	static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** The text of a view of the screen. */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The visible text of the whole screen. */
	static String screenText(Activity screen) {
		return Host.visibleText(screen.getWindow().getDecorView());
	}

	/** Hands a finished screen's result to the screen that started it for a result, as the system does. */
	static void returnResult(Activity finished, Activity caller) throws Exception {
		// The screen must already have called finish; its own intent then stands in for the
		// request, and its result code and data are delivered to the caller.
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		// Lets the caller's onActivityResult and whatever it posts run before the test looks.
		Host.settle();
	}

	/** The message of the latest alert dialog (its content view), trimmed. */
	static String dialogText() {
		// Throws a NullPointerException when no alert dialog has been shown yet.
		return Host.visibleText(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.content)).trim();
	}

	/** The visible text of the latest dialog's whole window (title, message, buttons), or "" when none was shown. */
	static String dialogWindowText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? "" : Host.visibleText(dialog.getWindow().getDecorView());
	}

	/** Taps a button of the latest alert dialog and lets the app answer. */
	static void clickDialog(int which) throws Exception {
		// which is one of the DialogInterface.BUTTON_* constants.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		Host.settle();
	}

	/** Types the trade password, confirms the payment and returns the text of the result dialog. */
	static String payWith(PayFeebyCSBActivity pay, String tradePwd) throws Exception {
		type(pay, R.id.et_tradepwd, tradePwd);
		pay.findViewById(R.id.confirmBtn).performClick();
		Host.settle();
		return dialogText();
	}

	/** Lets the app send; then the last SMS the stand-in sent to the mobile arrives and the app reads it. */
	static void receiveSms(String mobile) throws Exception {
		// The first settle finishes the app's send, so Device.receiveSms sees the new message; the
		// second lets the app read it.
		Host.settle();
		Device.receiveSms(mobile);
		Host.settle();
	}

	/** The scanner's preview surface comes up and opens the camera, as on a phone; returns the camera. */
	static Camera openCamera(CaptureActivity capture) {
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Every callback registered on the fake holder gets surfaceCreated, which is what makes
		// the scanner open its camera.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Reads the scanner's camera field by reflection, so this is null if no callback opened a
		// camera.
		return ReflectionHelpers.getField(capture, "camera");
	}

	/** Holds a QR code with the text in front of the scanner's camera. */
	static void showCode(CaptureActivity capture, String text) throws Exception {
		shadowOf(openCamera(capture)).invokePreviewCallback(frame(text));
	}

	/** A 640x480 NV21 preview frame of the QR code of the text, dark on light, in the middle of the picture. */
	static byte[] frame(String text) throws Exception {
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// NV21 is a full-size luma plane followed by interleaved chroma at a quarter resolution:
		// 640*480 + 640*480/2 = 460800 bytes.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		// 128 makes the chroma bytes neutral (no colour); the loop below then overwrites every
		// luma byte.
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				// Offsets 170 and 90 centre the 300x300 code, since (640-300)/2 = 170 and
				// (480-300)/2 = 90.
				int qx = x - 170;
				int qy = y - 90;
				boolean dark = qx >= 0 && qy >= 0 && qx < 300 && qy < 300 && qr.get(qx, qy);
				nv21[y * 640 + x] = (byte) (dark ? 20 : 230);
			}
		}
		return nv21;
	}

	/** The app's shared preferences. */
	static SharedPreferences prefs() {
		// Opened by name in private mode; it only shows the app's values if the app uses the same
		// file name.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.bradeno.mfsp", Context.MODE_PRIVATE);
	}

	/** The name of the last trade of the account with this mobile. */
	static String lastTrade(String mobile) throws Exception {
		JSONArray trades = Backend.account(mobile).getJSONArray("trades");
		// Throws a JSONException when the account has no trades.
		return trades.getJSONObject(trades.length() - 1).getString("tradename");
	}

	/** The acquirer stand-in's bank card with this number, or null. */
	static JSONObject bankCard(String cardno) throws Exception {
		// Linear search of the acquirer's cards; the first card with that number wins.
		JSONArray cards = Backend.state().getJSONObject("acquirer").getJSONArray("cards");
		for (int i = 0; i < cards.length(); i++) {
			if (cards.getJSONObject(i).getString("cardno").equals(cardno)) {
				return cards.getJSONObject(i);
			}
		}
		return null;
	}
}
