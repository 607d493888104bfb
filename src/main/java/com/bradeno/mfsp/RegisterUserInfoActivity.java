/*
 * One-screen registration form for mobile number, name, ID number, SMS code and an optional
 * referrer. onCreate registers an SmsObserver on the SMS content URI so the observer can fill the
 * code field, and onDestroy unregisters it. A mobile extra pre-fills the number and locks the
 * field. When a child returns result code 2, resultMessage is taken from retMsg or set to a
 * default, and then message 0 goes to handler.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.bradeno.mfsp.util.SmsObserver;
import com.bradeno.mfsp.view.SecureKeyboard;
import com.bradeno.mfsp.view.TimerButton;

import java.lang.reflect.Method;

public class RegisterUserInfoActivity extends BaseActivity {
	Activity activity = this;
	EditText mobileEdit;
	EditText usernameEdit;
	EditText idNoEdit;
	EditText shortMessageEdit;
	EditText agentMobileEdit;
	ProgressDialog progressDialog;
	SecureKeyboard popupWindow;
	SmsObserver smsObserver;

	String resultMessage = "";

	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {
		case 0:
			Intent intent = new Intent(activity, LoginNewActivity.class);
			startActivity(intent);
			finish();
			break;
		case 1:
			Intent intent2 = new Intent(activity, HelpActivity.class);
			intent2.putExtra("url",
					"http://help.example/support/support.action?style=1&expand=1&code=BS0004");

			startActivity(intent2);

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2) {
			// The null checks let a child return result 2 with no data and still reach the default
			// message.
			if(data !=null && data.getExtras()!=null && data.getExtras().containsKey("retMsg")) {
				resultMessage= data.getExtras().getString("retMsg");
			} else {
				resultMessage = "太好了！您注册已成功，稍后会收到短息提示哦";
			}
			
			// resultMessage is assigned before the message is sent so the handler can read it.
			handler.sendEmptyMessage(0);
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.register_userinfo);
		setTitleText("账户注册");
		setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");

		mobileEdit = (EditText) findViewById(R.id.et_mobileno);
		mobileEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		agentMobileEdit = (EditText) findViewById(R.id.et_agent_mobileno);
		usernameEdit = (EditText) findViewById(R.id.et_username);
		idNoEdit = (EditText) findViewById(R.id.et_idno);
		shortMessageEdit = (EditText) findViewById(R.id.et_shortmsg);

		smsObserver = new SmsObserver(activity, new Handler(),
				shortMessageEdit);
		// 监听短信
		Uri uri = Uri.parse("content://sms/");
		getContentResolver().registerContentObserver(uri, true, smsObserver);
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("mobile")) {
			mobileEdit.setText(getIntent().getExtras().getString("mobile"));
			// A passed-in number cannot be edited, because the field can no longer take focus.
			mobileEdit.setFocusable(false);
		}

		Method method;
		try {
			// setShowSoftInputOnFocus is looked up by reflection, so a platform without it only
			// prints the caught exception.
			method = idNoEdit.getClass().getMethod("setShowSoftInputOnFocus",
					boolean.class);
			method.setAccessible(true);
			method.invoke(idNoEdit, false);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		idNoEdit.setOnFocusChangeListener(new RegisterUserInfoFocusListener(this));
		idNoEdit.setOnTouchListener(new RegisterUserInfoTouchListener(this));

		TimerButton getMobileCodeButton = (TimerButton) findViewById(R.id.bt_shortmsg);
		getMobileCodeButton
				.setOnClickListener(new SendShortMessageClickListener2(this,
						getMobileCodeButton));

		Button registerButton = (Button) findViewById(R.id.confirmBtn);
		registerButton
				.setOnClickListener(new RegisterUserInfoSubmitClickListener(this, getMobileCodeButton));
	}

	// 返回键 捕获方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// An open secure keyboard is closed first, so it takes one back press to close it and
			// another to leave for the login screen.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.hide();
			} else {		
				Intent intent = new Intent(activity, LoginNewActivity.class);
				startActivity(intent);
				finish();
			}
		}
		return false;

	}


	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate so the observer does not outlive the activity.
		getContentResolver().unregisterContentObserver(smsObserver);
		super.onDestroy();
	}

	Handler handler = new RegisterUserInfoHandler(this);
}
