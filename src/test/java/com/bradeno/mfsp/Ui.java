package com.bradeno.mfsp;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bradeno.mfsp.host.Host;

import org.robolectric.util.ReflectionHelpers;

/** What a person does on the phone, for the tests: typing on the app's secure keyboard, logging in. */
final class Ui {

	private Ui() {
	}

	/** Taps a field that opens the app's secure keyboard, and types the text on its keys. */
	static void typeSecure(Activity activity, EditText field, String text) {
		long now = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		KeyboardView keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.callInstanceMethod(keyboardView,
				"getOnKeyboardActionListener");
		for (char c : text.toCharArray()) {
			int code = key(keyboardView, c);
			if (code == -1) {
				// Not on the keys shown: the mode key switches between letters and digits.
				listener.onKey(Keyboard.KEYCODE_MODE_CHANGE, new int[] { Keyboard.KEYCODE_MODE_CHANGE });
				code = key(keyboardView, c);
			}
			if (code == -1) {
				throw new AssertionError("no key " + c + " on the secure keyboard");
			}
			listener.onKey(code, new int[] { code });
		}
	}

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
		LoginNewActivity login = (LoginNewActivity) Host.launch();
		login.nameEdit.setText(mobile);
		typeSecure(login, login.pwdEdit, password);
		login.findViewById(R.id.login_btn).performClick();
		return Host.follow(login);
	}
}
