/*
 * Password recovery form. submitForm checks the account, name, ID number and SMS code fields in
 * that order and shows a toast for the first empty one; if all are filled it stops the SMS timer
 * and starts a GetPasswordRequestThread behind a progress dialog. An SmsObserver given the code
 * field watches the SMS content provider from onCreate until onDestroy. The ID field has the
 * system keyboard turned off and gets its own focus and touch listeners. The back key first hides
 * keyboard if it is showing, and otherwise closes the screen.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bradeno.mfsp.util.SmsObserver;
import com.bradeno.mfsp.view.SecureKeyboard;
import com.bradeno.mfsp.view.TimerButton;

import java.lang.reflect.Method;

public class GetPasswordActivity extends BaseActivity {
	EditText accountEdit,userNameEdit,idNoEdit,certNoEdit;
	TimerButton smsButton;

	private Button confirmButton = null;

	/**
	 * Set at the start of onCreate and null before that; toasts and the dialog use it as their
	 * context.
	 */
	GetPasswordActivity owner = null;

	ProgressDialog progressDialog;
	String message="";
	/**
	 * This class never assigns keyboard; it only reads it when the back key is pressed.
	 */
	SecureKeyboard keyboard;
	Handler handler=new GetPasswordHandler(this);
	private SmsObserver smsObserver = null;
		
	final void submitForm(){

		//判断账号是否为空
		if(accountEdit.getText().toString().equals("")){
			Toast.makeText(owner, owner.getString(R.string.mobileno_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		//判断姓名是否为空
		if(userNameEdit.getText().toString().equals("")){
			Toast.makeText(owner, owner.getString(R.string.name_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		//判断身份证号是否为空
		if(idNoEdit.getText().toString().equals("")){
			Toast.makeText(owner, owner.getString(R.string.idcard_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		//判断短信验证码是否为空
		if(certNoEdit.getText().toString().equals("")){
			Toast.makeText(owner, owner.getString(R.string.shortmess_empty), Toast.LENGTH_SHORT).show();
			return;
		}

		// The timer is stopped before the request thread starts, and the progress dialog is
		// cancelable.
		smsButton.stopTimer();
		progressDialog=ProgressDialog.show(owner, "请稍候","正在处理中......", true, true);		
		GetPasswordRequestThread thread=new GetPasswordRequestThread(this);
		thread.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		owner = this;		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.getpassword);
		setTitleText("找回登录密码");
		setTitleButtons(R.drawable.btn_return,"",0,"");
		accountEdit=(EditText)findViewById(R.id.et_account);
		
		userNameEdit=(EditText)findViewById(R.id.et_username);		
		userNameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		idNoEdit=(EditText)findViewById(R.id.et_idno);
		certNoEdit=(EditText)findViewById(R.id.et_cerno);
		
		smsObserver = new SmsObserver(owner, new Handler(), certNoEdit);
    	Uri uri = Uri.parse("content://sms/");
    	// Registered with notifyForDescendants true, so changes under any path below the SMS URI
    	// notify the observer. onDestroy unregisters it.
    	getContentResolver().registerContentObserver(uri, true, smsObserver);
		
		confirmButton = (Button) findViewById(R.id.confirmBtn);
		confirmButton.setOnClickListener(new GetPasswordButtonListener(this));

		//设置不调用系统键盘
		try {
			
			// The method is looked up by reflection so the call still compiles and runs where
			// setShowSoftInputOnFocus is not public API. If the lookup fails, the exception is
			// only printed and the field keeps the system keyboard.
			Method method = idNoEdit.getClass().getMethod("setShowSoftInputOnFocus",new Class[]{Boolean.TYPE});
			method.setAccessible(true);
			method.invoke(idNoEdit, new Object[]{Boolean.valueOf(false)});
		} catch (SecurityException securityEx) {
			securityEx.printStackTrace();
		} catch (NoSuchMethodException noMethodEx) {
			noMethodEx.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		idNoEdit.setOnFocusChangeListener(new GetPasswordFocusListener(this));
		idNoEdit.setOnTouchListener(new GetPasswordTouchListener(this));
		
		smsButton=(TimerButton)findViewById(R.id.btn_act_getshortmess);
		smsButton.setOnClickListener(new SendSmsCodeListener2(this));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0){
			
			// While keyboard is showing, a back press only hides it.
			if(this.keyboard!=null && this.keyboard.isShowing()){
				keyboard.hide();
			}else{
				finish();
			}

		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// The null check and reset mean the observer is unregistered at most once.
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onTitleButtonClick(int n) {
	    switch(n){
	    case 0:
	    	finish();
	    	break;
	    }
	}
}
