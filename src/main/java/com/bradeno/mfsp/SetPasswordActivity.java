/*
 * Login password change screen. The account field is filled from the session mobile number, and
 * the three password fields are kept from opening the system keyboard, with touch listeners
 * attached instead. validateAndSubmit checks the fields in a fixed order and shows one toast for
 * the first failure. When every check passes, it shows a progress dialog and starts
 * ModifyPasswordThread. Back hides the secure keyboard if it is showing and otherwise finishes the
 * screen.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.view.SecureKeyboard;

import java.lang.reflect.Method;

/**
 * 功能：手机银行修改登录密码页
 * 
 */
public class SetPasswordActivity extends BaseActivity {
	
	private Button confirmButton = null;
	/**
	 * Assigned in onCreate and null before that. Toasts and the dialog use it, so
	 * validateAndSubmit must not run earlier.
	 */
	SetPasswordActivity activity = null;
	
	/** 安全键盘 */
	SecureKeyboard keyboard;
	/** 转圈等待 */
	ProgressDialog progressDialog;
	/** 手机号码 */
	private EditText accountEdit;
	/** 旧密码框 */
	EditText oldPasswordEdit;
	/** 新密码框 */
	EditText newPasswordEdit;
	/** 确认新密码框 */
	EditText confirmPasswordEdit;
	/**提示信息*/
	String tipMessage = "";
	
	/**处理接收的消息*/
	Handler handler = new SetPasswordHandler(this);
	

	/**
	 * Checks stop at the first failure. Emptiness and the 6-character minimum read the visible
	 * text, while the match and same-as-old checks compare the StringBuilder each field holds as
	 * its tag, so all three tags must be set. E.g. new tag "abc123" with confirm tag "abc124"
	 * gives the mismatch toast, and old and new tags both "abc123" give the same-password toast.
	 */
	final void validateAndSubmit() {
		if (accountEdit.getText().toString().equals(""))
		{// 帐号为空

			Toast.makeText(activity, activity.getString(R.string.act_bindmobile),Toast.LENGTH_SHORT).show();
		}
		else if (oldPasswordEdit.getText().toString().equals(""))
		{// 密码为空

			Toast.makeText(activity,activity.getString(R.string.cur_lgoin_pwd_empty) ,Toast.LENGTH_SHORT).show();
		}
		else if (newPasswordEdit.getText().toString().equals(""))
		{

			Toast.makeText(activity, activity.getString(R.string.new_login_pwd_empty),Toast.LENGTH_SHORT).show();
		}
		else if (confirmPasswordEdit.getText().toString().equals(""))
		{

			Toast.makeText(activity,activity.getString(R.string.confirm_new_pwd_empty) ,Toast.LENGTH_SHORT).show();
		}
		else if (oldPasswordEdit.getText().length()<6)
		{
			Toast.makeText(activity, "登录密码长度至少6位",Toast.LENGTH_SHORT).show();
			
		}
		else if (newPasswordEdit.getText().length()<6)
		{
			Toast.makeText(activity, "新密码长度至少6位",Toast.LENGTH_SHORT).show();
			
		}
		else if (!((StringBuilder)newPasswordEdit.getTag()).toString().equals(((StringBuilder)confirmPasswordEdit.getTag()).toString()))
		{

			Toast.makeText(activity, activity.getString(R.string.new_pwd_not_match), Toast.LENGTH_SHORT).show();
		}
		else if (((StringBuilder)newPasswordEdit.getTag()).toString().equals(((StringBuilder)oldPasswordEdit.getTag()).toString()))
		{

			Toast.makeText(activity, "新旧登录密码相同，无需修改", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The dialog is indeterminate and cancelable, and it is kept in the field while
			// ModifyPasswordThread runs with this activity.
			progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......", true,true);
			
			new ModifyPasswordThread(this).start();
		}
		
		
	}

	/** 返回上一页
	 * 
	 */
	@Override
	protected void onTitleButtonClick(int index) {
		if (index == 0)
		{
			finish();
		}
		
	}

	/** Activity创建
	 * 
	 */
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Set right after super.onCreate, before any line below uses activity.
		activity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.setpassword);

		this.setTitleText(activity.getString(R.string.mod_login_pwd));
		this.setTitleButtons(R.drawable.btn_return, "", 0, "");
			
		accountEdit = (EditText) findViewById(R.id.et_account);
		accountEdit.setText(AppConstants.session.getMobileNo());
		
		oldPasswordEdit = (EditText) findViewById(R.id.et_oldpwd);
		newPasswordEdit = (EditText) findViewById(R.id.et_newpwd);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_newpwdagin);

		// Each password field gets setShowSoftInputOnFocus(false) through reflection. If that call
		// throws, the trace is printed and setLongClickable(false) is skipped for that field,
		// since it follows the call in the same try.
		EditText editors[]={oldPasswordEdit,newPasswordEdit,confirmPasswordEdit};
		for(int i=0;i<editors.length;i++) {
			try {
				Method method = editors[i].getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(editors[i], false);
				//防止弹出粘贴/复制界面
				editors[i].setLongClickable(false);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}  catch (Exception e) {
				e.printStackTrace();
			}
		}
			
		
		oldPasswordEdit.setOnTouchListener(new OldPasswordTouchListener(this));
		newPasswordEdit.setOnTouchListener(new NewPasswordTouchListener(this));
		confirmPasswordEdit.setOnTouchListener(new ConfirmPasswordTouchListener(this));

		confirmButton = (Button) findViewById(R.id.confirmBtn);
		// The confirm button's listener is built with this activity.
		confirmButton.setOnClickListener(new SetPasswordSubmitListener(this));
		
	}

	/**
	 * 功能：通过按键事件决定页跳转
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// keyboard is null until assigned, and then Back finishes directly. While it is
			// showing, the first Back only hides it.
			if (keyboard != null && keyboard.isShowing()) {
				keyboard.hide();
			} else {
				finish();
			}
		}
		
		// false is returned for every key, including Back.
		return false;
	}
}
