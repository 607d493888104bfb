/*
 * Collects a login password twice and a trade password twice, validates them on the main thread,
 * and on success starts Step3RegisterThread with the trade-password output joined to extraInfo.
 * onCreate finds the fields, wires the listeners in setupInputs, and then shows a loading dialog
 * the user cannot cancel and starts Step3KeyThread. Trade-password errors are not toasted
 * directly. errorMessage is set first and message -2 goes to handler, which is created at
 * construction.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.view.SecureKeyboard;

import java.lang.reflect.Method;

public class RegisterActivity_step3 extends BaseActivity {
	RegisterActivity_step3 activity = this;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	PassGuardEdit tradePasswordEdit;
	PassGuardEdit confirmTradePasswordEdit;
	ProgressDialog progressDialog;
	SecureKeyboard popupWindow;
	InputMethodManager inputMethodManager;
	String errorMessage = "";
	String extraInfo = "";
	String tempValue = "";

	static {
		// Runs once when the class is initialised, so the native library is loaded before the
		// layout's PassGuardEdit fields are created.
		System.loadLibrary("PassGuard");
	}

	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {
		case 0:
			finish();
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.register_new3);

		setTitleText("新用户注册");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		passwordEdit = (EditText) findViewById(R.id.et_newpwd);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_newpwdagin);
		tradePasswordEdit = (PassGuardEdit) findViewById(R.id.et_tradepwd1);
		confirmTradePasswordEdit = (PassGuardEdit) findViewById(R.id.et_tradepwd2);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		Button confirmButton = (Button) findViewById(R.id.confirmBtn);
		confirmButton.setOnClickListener(new Step3ClickListener(this));
		setupInputs();
		loadSecurityData();
	}

	// 点击提交按钮
	final void validateAndSubmit() {
		if (passwordEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请输入登录密码", Toast.LENGTH_SHORT).show();
		} else if (confirmPasswordEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请再次输入登录密码", Toast.LENGTH_SHORT).show();
		} else if (passwordEdit.getText().length() < 6) {
			Toast.makeText(activity, "登录密码长度至少6位", Toast.LENGTH_SHORT).show();
		} else if (!((StringBuilder) passwordEdit.getTag()).toString()
				.equals(((StringBuilder) confirmPasswordEdit.getTag()).toString())) {
			Toast.makeText(activity, "两次输入的登录密码不一致", Toast.LENGTH_SHORT).show();
		} else if (tradePasswordEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请输入交易密码", Toast.LENGTH_SHORT).show();
		} else if (confirmTradePasswordEdit.getText().toString().trim()
				.length() == 0) {
			Toast.makeText(activity, "请再次输入交易密码", Toast.LENGTH_SHORT).show();
		} else if (tradePasswordEdit.getText().length() != 6) {
			errorMessage = "交易密码应为6位数字！";
			handler.sendEmptyMessage(-2);
		} else if (!confirmTradePasswordEdit.getOutput2().equals(
				tradePasswordEdit.getOutput2())) {
			errorMessage = "两次输入的交易密码不同，请重新输入！";
			handler.sendEmptyMessage(-2);
		} else {
			// Joins the first trade field's getOutput4 and extraInfo with a bar; for example,
			// output X and extraInfo Y give X|Y.
			String password = tradePasswordEdit.getOutput4() + "|" + extraInfo;
			if (password != null && !password.equals("")) {
				progressDialog = ProgressDialog.show(activity, "请稍候",
						"正在处理中......", true, true);
				new Step3RegisterThread(this,password).start();
			} else {
				Toast.makeText(activity, activity.getString(R.string.input_pwd),
						0).show();
			}

		}

	}

	private void setupInputs() {
		// Only the two login-password fields lose the soft keyboard. Each field has its own try,
		// so a failure on one does not skip the other. Long click is disabled inside the same try,
		// so it stays enabled if reflection fails.
		EditText[] inputText = { passwordEdit, confirmPasswordEdit };

		for (int i = 0; i < inputText.length; i++) {
			try {
				Method method = inputText[i].getClass()
						.getMethod("setShowSoftInputOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(inputText[i], false);
				inputText[i].setLongClickable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		passwordEdit.setOnTouchListener(new Step3KeyboardTouchListener(this));
		confirmPasswordEdit.setOnTouchListener(new Step3SecondKeyboardTouchListener(this));

		tradePasswordEdit
				.setOnFocusChangeListener(new Step3FocusListener(this));
		confirmTradePasswordEdit
				.setOnFocusChangeListener(new Step3SecondFocusListener(this));
	}

	private void loadSecurityData() {
		// The false flag makes the dialog non-cancellable, so the user cannot back out of it while
		// Step3KeyThread runs.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, false);
		
		new Step3KeyThread(this).start();
	}

	// 返回键 捕获方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.hide();
			} else {
				finish();
			}
		}
		return false;

	}

	Handler handler = new Step3Handler(this);
}
