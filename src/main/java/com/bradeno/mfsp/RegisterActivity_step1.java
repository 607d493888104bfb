/*
 * First registration step: the user enters a phone number and an SMS code, and submitRegister
 * checks both before starting VerifySmsThread behind a cancelable progress dialog. An SmsObserver
 * holding the code field is registered on the SMS content provider in onCreate and unregistered in
 * onDestroy. The timer button and the confirm button go to listeners that receive this activity.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bradeno.mfsp.util.SmsObserver;
import com.bradeno.mfsp.view.TimerButton;

/**
 * 新用户注册第一步<br>
 * 
 * @File: RegisterActivity_step1.java<br>
 * @Description:新用户注册第一步<br>
 * 
 */
public class RegisterActivity_step1 extends BaseActivity {
	
	//1.viewUI
	EditText phoneEdit;
	EditText shortMsgEdit;
	TimerButton timerButton;	
	//2.context
	RegisterActivity_step1 activity = this;
	ProgressDialog progressDialog;
	//3.value
	String mobileNo = "";
	String message = "";
	String orderId = "";
	
	Handler handler = new Step1Handler(this);
	SmsObserver sobserver;
	
	/**
	 * 下一步
	 */
	final void submitRegister() {
		// Checks run in order and only the first failure is shown: empty phone, empty code, then a
		// trimmed phone length other than 11. A 10-digit number with a code passes the first two
		// and fails the third.
		if (phoneEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else if (shortMsgEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请输入短信验证码", Toast.LENGTH_SHORT).show();
		} else if(phoneEdit.getText().toString().trim().length() != 11) {
			Toast.makeText(activity, activity.getString(R.string.act_bindmobile), Toast.LENGTH_SHORT).show();
		} else {
			// Cleared before each attempt so no text from an earlier attempt remains.
			message = "";
			progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......", true, true);
			VerifySmsThread task = new VerifySmsThread(this);
			task.start();
		}
	}
	
	/**
	 * 标题按钮点击
	 * @param btnSN
	 */
	@Override
	protected void onTitleButtonClick(int btnSN) {
		switch (btnSN) {
		case 0:
			finish();
			break;
		}
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.register_new1);	//baseactivity中
		
		setTitleText("新用户注册");
		setTitleButtons(R.drawable.btn_return, "", 0,"");	
		
		phoneEdit = (EditText) findViewById(R.id.et_mobileno);
		shortMsgEdit = (EditText) findViewById(R.id.et_shortmsg);
		timerButton = (TimerButton)findViewById(R.id.bt_shortmsg);
		Button confirmButton = (Button) findViewById(R.id.confirmBtn);		
		// The observer gets its own Handler, created here on the main thread.
		sobserver = new SmsObserver(activity, new Handler(), shortMsgEdit);
		this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"),true, sobserver);
		
		timerButton.setOnClickListener(new SendSmsClickListener2(this));
		confirmButton.setOnClickListener(new NextStepClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Setting the field to null after unregistering makes a repeated call skip this block.
		if (sobserver != null) {
			this.getContentResolver().unregisterContentObserver(sobserver);
			sobserver = null;
		}
		super.onDestroy();
	}

}
