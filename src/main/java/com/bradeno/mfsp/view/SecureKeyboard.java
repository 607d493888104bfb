/*
 * Binds the activity's KeyboardView to one EditText and chooses a layout by mode: 1 letters plus
 * symbols, 2 shuffled digits, 3 the ID keyboard. KeyboardActionHandler reads the package-level
 * fields (editText, keyboardView, qwertyKeyboard, passwordMode, maxLength, symbolMode) and calls
 * toggleCase, shuffleDigitKeys, showLetterKeyboard and hide. Case and shuffle changes edit the Key
 * objects in place, both label and first code, and then hand the keyboard to the view again so it
 * redraws.
 */
package com.bradeno.mfsp.view;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;

import com.bradeno.mfsp.R;
import com.bradeno.mfsp.helper.InputLengthReader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 安全键盘
 */
public class SecureKeyboard {

	private Activity activity;

	EditText editText;

	public boolean symbolMode = false; // Stores if symbols are shown

	public boolean shiftOn = false; // Stores the state of the shift key

	private boolean visible = false; // Stores the visibility state

	KeyboardView keyboardView;

	Keyboard qwertyKeyboard;

	private Keyboard symbolKeyboard;

	boolean passwordMode = false;

	private KeyboardView.OnKeyboardActionListener actionListener = new KeyboardActionHandler(
			this);

	/**
	 * 最大长度
	 */
	int maxLength;

	/**
	 * 安全键盘构造子
	 * 
	 * @param activity
	 * @param editText
	 * @param mode
	 *            1：全键盘2：数字键盘3：身份证键盘
	 * @param passwordMode
	 *            是否是密码
	 */
	public SecureKeyboard(Activity activity, EditText editText, int mode,
			boolean passwordMode) {
		this.activity = activity;
		this.editText = editText;
		this.passwordMode = passwordMode;
		InputLengthReader reader = new InputLengthReader();
		// Read once here; the handler compares the visible text length against it before copying a
		// key into the tag buffer.
		maxLength = reader.getMaxLength(this.editText);
		keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		// Only mode 1 creates qwertyKeyboard; for modes 2 and 3 it stays null, and any other mode
		// sets no keyboard at all.
		if (mode == 1) {
			qwertyKeyboard = new Keyboard(activity, R.xml.qwerty);
			symbolKeyboard = new Keyboard(activity, R.xml.symbols);
			keyboardView.setKeyboard(qwertyKeyboard);
		} else if (mode == 2) {
			symbolKeyboard = new Keyboard(activity, R.xml.symbols_pwd);
			shuffleDigitKeys();
			keyboardView.setKeyboard(symbolKeyboard);
		} else if (mode == 3) {
			symbolKeyboard = new Keyboard(activity, R.xml.symbols_id);
			keyboardView.setKeyboard(symbolKeyboard);
		}
		keyboardView.setEnabled(true);
		// 不显示按键预览
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(actionListener);
	}

	/**
	 * 是否是数字
	 * 
	 * @param character
	 */
	private boolean isDigit(String character) {
		String letters = "0123456789";
		int position = letters.indexOf(character);
		// Substring match, so a label like "12" passes as well as "7", while "10" does not.
		return position > -1 ? true : false;
	}

	/**
	 * 是否是字母
	 * 
	 * @param character
	 */
	private boolean isLetter(String character) {
		String letters = "abcdefghijklmnopqrstuvwxyz";
		// The label is lower-cased first, so upper-case letters match too.
		int position = letters.indexOf(character.toLowerCase());
		return position > -1 ? true : false;
	}

	/**
	 * 全键盘切换大小写
	 */
	final void toggleCase() {
		// shiftOn holds the current case, and each call flips it and converts every letter key the
		// other way.
		List<Keyboard.Key> keylist = qwertyKeyboard.getKeys();

		if (shiftOn) {
			// 小写模式
			shiftOn = false;
			for (Keyboard.Key k : keylist) {
				if (k.label != null) {
					if (isLetter(k.label.toString())) {
						k.label = k.label.toString().toLowerCase();
						// Lower-case codes are 32 above upper-case ones, so 'A' (65) becomes 'a'
						// (97).
						k.codes[0] = k.codes[0] + 32;
					}
				}
			}
		} else {
			// 大写模式
			shiftOn = true;
			for (Keyboard.Key k : keylist) {
				if (k.label != null) {
					if (isLetter(k.label.toString())) {
						k.label = k.label.toString().toUpperCase();
						k.codes[0] = k.codes[0] - 32;
					}
				}
			}
		}
	}

	/**
	 * 数字键盘乱序
	 */
	final void shuffleDigitKeys() {
		List<Keyboard.Key> digitKeys = new ArrayList<Keyboard.Key>();
		List<Keyboard.Key> sk = symbolKeyboard.getKeys();

		// Collects the keys whose label is a digit, in the keyboard's key order.
		for (int i = 0; i < sk.size(); i++) {
			if (sk.get(i).label != null) {
				if (isDigit(sk.get(i).label.toString()))
					digitKeys.add(sk.get(i));
			}
		}

		// 数字键的数量
		int digitKeysCount = digitKeys.size();

		// 生成数字的乱序列表，准备应用到按键上
		List<IdNamePair> shuffledDigitKeys = new ArrayList<IdNamePair>();
		LinkedList<IdNamePair> tempKeys = new LinkedList<IdNamePair>();
		for (int i = 0; i < digitKeysCount; i++)
			tempKeys.add(new IdNamePair((48 + i), i + ""));
		Random generator = new Random();
		for (int i = 0; i < digitKeysCount; i++) {
			// Draws without replacement: step i picks among the digitKeysCount - i pairs still
			// left and removes the one picked. With ten keys the first pick is from 10 and the
			// last from 1, so every digit is used once.
			int idx = generator.nextInt(digitKeysCount - i);
			shuffledDigitKeys
					.add(new IdNamePair(tempKeys.get(idx).getId(), tempKeys
							.get(idx).getName()));
			tempKeys.remove(idx);
		}

		// 应用当前乱序列表到数字键上
		for (int i = 0; i < digitKeys.size(); i++) {
			// Label and code move together, so the code a key sends always matches the digit it
			// shows.
			digitKeys.get(i).label = shuffledDigitKeys.get(i).getName();
			digitKeys.get(i).codes[0] = shuffledDigitKeys.get(i).getId();
		}

		keyboardView.setKeyboard(symbolKeyboard);
	}

	/**
	 * 显示字母键盘
	 */
	final void showLetterKeyboard() {
		keyboardView.setKeyboard(qwertyKeyboard);
	}

	/**
	 * 显示键盘
	 */
	public void show() {
		// Visibility is forced on when the view is GONE or INVISIBLE, and the visible flag is set
		// either way.
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
		visible = true;
	}

	/**
	 * 隐藏键盘
	 */
	public void hide() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
		}
		// isShowing reports this flag, not the view's actual visibility.
		visible = false;
	}

	/**
	 * 是否显示键盘
	 */
	public boolean isShowing() {
		return visible;
	}
}
