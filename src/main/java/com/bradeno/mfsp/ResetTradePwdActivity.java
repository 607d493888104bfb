/*
 * The first step of a trade password reset shows the session user name and takes an ID number and
 * an SMS code. Listeners built in onCreate handle the submission. The reset order id and fail
 * count arrive as intent extras and are kept in fields. An SmsObserver watches the SMS content
 * provider while the activity lives and is given the SMS code field. It is registered in onCreate
 * and unregistered in onDestroy.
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

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.util.SmsObserver;
import com.bradeno.mfsp.view.SecureKeyboard;
import com.bradeno.mfsp.view.TimerButton;

import java.lang.reflect.Method;

public class ResetTradePwdActivity extends BaseActivity{
	EditText userNameEdit;
	EditText idNoEdit;
	EditText shortMsgEdit;
	ProgressDialog progressDialog ;
	SecureKeyboard keyboardDialog;
	Activity activity=this;
	String pendingText="";
	String resetOrderId="";
	String checkFailTimes="";
	Handler handler = new ResetTradePwdHandler(this);
	SmsObserver smsObserver;



	/**
	 * 实现标题栏按钮点击事件
	 */
	@Override
	protected void onTitleButtonClick(int buttonId)
	{
		switch(buttonId)
		{
		case 0:
			finish();
			break;
		}
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Result 1 is forwarded with setResult(1) before finishing, so a 1 from a later step
    	// reaches this activity's own caller.
    	if(resultCode==1)
    	{
    		setResult(1,new Intent());
    		finish();
    	}
    }
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.resettradepwd1);
		setTitleText("交易密码重置申请");
		setTitleButtons(R.drawable.btn_return,"",0,"");
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry extras, since the bundle is used without a check.
		resetOrderId = bundle.getString("resetorderid");
		checkFailTimes = bundle.getString("checkmoneyfailtimes");
		
		userNameEdit=(EditText) findViewById(R.id.et_username);
		userNameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		idNoEdit=(EditText) findViewById(R.id.et_idno);
		shortMsgEdit=(EditText) findViewById(R.id.et_shortmsg);
		//动态监听短信
		smsObserver = new SmsObserver(activity, new Handler(),shortMsgEdit);
		this.getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsObserver);
		userNameEdit.setText(AppConstants.session.getUserName());
		// Filled from the session and made non-focusable, so the name is for display only.
		userNameEdit.setFocusable(false);

		//身份证号输入框获得焦点时不弹出系统软键盘
		try {
			// setShowSoftInputOnFocus is called by reflection; if the method is absent,
			// NoSuchMethodException is caught and the field keeps its default keyboard behaviour.
			Class<? extends EditText> cls = idNoEdit.getClass();  
			Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(idNoEdit, false);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With the system keyboard suppressed, these listeners handle focus and touch on the ID
		// field.
		idNoEdit.setOnFocusChangeListener(new ResetTradePwdFocusListener(this));
		idNoEdit.setOnTouchListener(new ResetTradePwdTouchListener(this));
		final TimerButton shortMsg=(TimerButton) findViewById(R.id.bt_shortmsg);
		// The same TimerButton instance is also given to the submit listener.
		shortMsg.setOnClickListener(new ResetTradePwdSmsClickListener(this, shortMsg));
		//提交密码重置申请
		final Button submitButton = (Button) findViewById(R.id.confirmBtn);
		submitButton.setOnClickListener(new ResetTradePwdSubmitClickListener(this, shortMsg));
		
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) 
		{
			// Back first hides the secure keyboard if it is showing; only a back press with the
			// keyboard hidden finishes the activity.
			if(keyboardDialog!=null && keyboardDialog.isShowing())
			{
				keyboardDialog.hide();
			}else
			{
				this.finish();
			}
			
		}
		return false;
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters the observer registered in onCreate; the null check covers an onCreate that
		// stopped before creating it.
		if(smsObserver!=null)
		{
			this.getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}

}
