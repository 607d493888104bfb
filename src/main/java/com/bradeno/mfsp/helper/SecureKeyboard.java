/*
 * Shows custom on-screen keyboards in PopupWindows anchored to the bottom of an EditText, and
 * hides the system soft keyboard while one is shown. The number keypad sends its keys to a
 * PasswordKeyListener bound to the target field, with digits in fixed order or in an order from
 * RandomUtils. The letter keyboard's keys all go to one KeyboardClickListener, which reads and
 * changes the package-private fields here, such as targetEditText, letterButtons, popupView and
 * letterPopup. Each popup is inflated once on first use, and its key labels and listeners are
 * reset every time it is shown.
 */
package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.bradeno.mfsp.R;
import com.bradeno.mfsp.callback.PasswordKeyListener;

public class SecureKeyboard {

	/**
	 * Created on the first showLetterKeyboard call and reused after that.
	 */
	PopupWindow letterPopup;
	/**
	 * Holds the layout inflated most recently by either init method; KeyboardClickListener looks
	 * up btn_chap and btn_inputtype through it.
	 */
	View popupView;
	EditText targetEditText;
	/**
	 * Source for the shuffled digits KeyboardClickListener puts on keys 0 to 9 in digit mode.
	 */
	String[] digits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	/**
	 * One entry for each of the 26 letterButtons slots, in the same order as btn_ch_0 to
	 * btn_ch_25.
	 */
	static String[] letters = { "Q", "W", "E", "R", "T", "Y", "U", "I", "O",
			"P", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C",
			"V", "B", "N", "M" };
	/**
	 * 16 entries that fill slots 10 to 25 in digit mode; brackets is the other 16-entry page the
	 * "更多" key switches to.
	 */
	static String[] punctuation = { ",", ".", "\'", "?", "!", ":", ";", "~",
			"@", "#", "$", "%", "^", "&", "*", "/" };
	static String[] brackets = { "(", ")", "-", "_", "=", "+", "[", "]", "{",
			"}", "\\", "|", "\"", "`", "<", ">" };
	Button[] letterButtons;
	boolean uppercase = false;
	/**
	 * One listener instance is shared by every letter-popup key.
	 */
	View.OnClickListener clickListener = new KeyboardClickListener(this);
	private Activity activity;
	private PasswordKeyListener inputListener;
	PopupWindow numberPopup;
	private Button[] numberButtons;

	/**
	 * Stores only the activity; both popups are built on their first show.
	 */
	public SecureKeyboard(Activity _activity) {
		activity = _activity;
	}

	/**
	 * Builds the keypad once, then on every call relabels the keys and binds a new
	 * PasswordKeyListener to input, so one popup can serve different fields.
	 */
	private void initNumberPopup(EditText input, boolean custom) {
		// 数字键盘初始化
		if (numberPopup == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			popupView = inflater.inflate(R.layout.dlg_idinput, null);
			numberPopup = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			numberPopup.setBackgroundDrawable(new BitmapDrawable());
			numberPopup.setFocusable(true);
			numberPopup.setOutsideTouchable(true);
			numberPopup.setAnimationStyle(R.style.popwindow_anim_style);
			numberButtons = new Button[] {
					(Button) popupView.findViewById(R.id.btn_no_0),
					(Button) popupView.findViewById(R.id.btn_no_1),
					(Button) popupView.findViewById(R.id.btn_no_2),
					(Button) popupView.findViewById(R.id.btn_no_3),
					(Button) popupView.findViewById(R.id.btn_no_4),
					(Button) popupView.findViewById(R.id.btn_no_5),
					(Button) popupView.findViewById(R.id.btn_no_6),
					(Button) popupView.findViewById(R.id.btn_no_7),
					(Button) popupView.findViewById(R.id.btn_no_8),
					(Button) popupView.findViewById(R.id.btn_no_9)
			};
		}

		// 准备键盘事件和视图
		View popupView = numberPopup.getContentView();
		inputListener = new PasswordKeyListener(input);
		String numberIndexes[] = null;
		// In the fixed layout, key i shows the digit i, and btn_no_x types through the same
		// listener.
		if (!custom) {
			// 使用固定键盘
			for (int i = 0; i < numberButtons.length; i++) {
				numberButtons[i].setText(String.valueOf(i));
			}
			// 替换btn_no_x按钮的内容
			Button btn_x = (Button) popupView.findViewById(R.id.btn_no_x);
			btn_x.setText("X");
			btn_x.setOnClickListener(inputListener);
		} else {
			// 使用随机键盘
			numberIndexes = RandomUtils.shuffledIndexStrings(10);
			for (int i = 0; i < numberButtons.length; i++) {
				numberButtons[i].setText(numberIndexes[i]);
			}
			// 替换btn_no_x按钮的内容
			Button btn_x = (Button) popupView.findViewById(R.id.btn_no_x);
			btn_x.setText("空格");
			// 随机键盘暂不支持空格键输入
			btn_x.setOnClickListener(null);
		}
		for (int i = 0; i < numberButtons.length; i++) {
			numberButtons[i].setOnClickListener(inputListener);
		}

        Button btn_ok = (Button) popupView.findViewById(R.id.btn_no_ok);
        // A new OK listener is attached on each call; it only closes the popup.
        btn_ok.setOnClickListener(new KeyboardOkListener(this));

		// 退格键点击和长按事件
		Button btn_back = (Button) popupView.findViewById(R.id.btn_no_back);
		btn_back.setOnClickListener(inputListener);
		// Long-pressing back is handled by ClearEditTextOnLongClick, bound to this call's input.
		btn_back.setOnLongClickListener(new ClearEditTextOnLongClick(this, input));
	}

	private void initLetterPopup() {
		// 字母键盘初始化
		if (letterPopup == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			popupView = inflater.inflate(R.layout.copykeycontent, null);
			letterButtons = new Button[] {
					(Button) popupView.findViewById(R.id.btn_ch_0),
					(Button) popupView.findViewById(R.id.btn_ch_1),
					(Button) popupView.findViewById(R.id.btn_ch_2),
					(Button) popupView.findViewById(R.id.btn_ch_3),
					(Button) popupView.findViewById(R.id.btn_ch_4),
					(Button) popupView.findViewById(R.id.btn_ch_5),
					(Button) popupView.findViewById(R.id.btn_ch_6),
					(Button) popupView.findViewById(R.id.btn_ch_7),
					(Button) popupView.findViewById(R.id.btn_ch_8),
					(Button) popupView.findViewById(R.id.btn_ch_9),
					(Button) popupView.findViewById(R.id.btn_ch_10),
					(Button) popupView.findViewById(R.id.btn_ch_11),
					(Button) popupView.findViewById(R.id.btn_ch_12),
					(Button) popupView.findViewById(R.id.btn_ch_13),
					(Button) popupView.findViewById(R.id.btn_ch_14),
					(Button) popupView.findViewById(R.id.btn_ch_15),
					(Button) popupView.findViewById(R.id.btn_ch_16),
					(Button) popupView.findViewById(R.id.btn_ch_17),
					(Button) popupView.findViewById(R.id.btn_ch_18),
					(Button) popupView.findViewById(R.id.btn_ch_19),
					(Button) popupView.findViewById(R.id.btn_ch_20),
					(Button) popupView.findViewById(R.id.btn_ch_21),
					(Button) popupView.findViewById(R.id.btn_ch_22),
					(Button) popupView.findViewById(R.id.btn_ch_23),
					(Button) popupView.findViewById(R.id.btn_ch_24),
					(Button) popupView.findViewById(R.id.btn_ch_25) };
			// These uppercase labels are replaced by lowercase right below, on every show,
			// including the first.
			String arrays[] = letters;
			// 字母键盘
			for (int i = 0; i < letterButtons.length; i++) {
				letterButtons[i].setText(arrays[i]);
				letterButtons[i].setOnClickListener(clickListener);
			}
			// 退格键点击事件
			Button btn_back = (Button) popupView.findViewById(R.id.btn_back);
			btn_back.setOnClickListener(clickListener);
			// 长按删除
			btn_back.setOnLongClickListener(new ClearInputOnLongClick(this));
			// 退出键点击事件
			Button btn_exit = (Button) popupView.findViewById(R.id.btn_exit);
			btn_exit.setOnClickListener(clickListener);
			// 123切换事件
			Button btn_inputType = (Button) popupView
					.findViewById(R.id.btn_inputtype);
			btn_inputType.setOnClickListener(clickListener);
			// 大小写切换事件
			Button btn_chap = (Button) popupView.findViewById(R.id.btn_chap);
			btn_chap.setOnClickListener(clickListener);
			letterPopup = new PopupWindow(popupView,
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
			letterPopup.setBackgroundDrawable(new BitmapDrawable());
			letterPopup.setFocusable(true);
			letterPopup.setAnimationStyle(R.style.popwindow_anim_style);
		}

		// 需要在每次显示之前重置的数据
		// 重置字母大小写
		for (int i = 0; i < letterButtons.length; i++) {
			letterButtons[i].setText(letters[i].toLowerCase());
			letterButtons[i].setOnClickListener(clickListener);
		}
		// 重置显示内容
		Button btn_inputType = (Button) popupView.findViewById(R.id.btn_inputtype);
		btn_inputType.setText("123");
		((Button) popupView.findViewById(R.id.btn_chap)).setText("大写");
	}

	public void showLetterKeyboard(EditText input) {
		// Set before the popup appears, because every key click edits this field.
		targetEditText = input;

		initLetterPopup();

		letterPopup.showAtLocation(input, Gravity.BOTTOM, 0, 0);
		letterPopup.update();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	/**
	 * isShuffle chooses between the shuffled and fixed digit layouts; the system soft keyboard is
	 * hidden after the popup is shown.
	 */
	public void showKeyboard(EditText input, boolean isShuffle) {
		initNumberPopup(input, isShuffle);
		numberPopup.showAtLocation(input, Gravity.BOTTOM, 0, 0);
		numberPopup.update();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	/**
	 * Another name for showKeyboard.
	 */
	public void attachEditText(EditText input, boolean isShuffle) {
		showKeyboard(input, isShuffle);
	}

	/**
	 * Another name for showKeyboard.
	 */
	public void attachTo(EditText input, boolean isShuffle) {
		showKeyboard(input, isShuffle);
	}
}
