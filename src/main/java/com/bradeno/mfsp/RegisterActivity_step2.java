/*
 * Collects a real name, an ID number and an optional referrer mobile number, checks them on the
 * main thread, then shows a cancellable progress dialog and starts Step2CheckThread with this
 * activity. The ID field has the system soft keyboard switched off and is driven by touch and
 * focus listeners that can use the popupWindow field. The back key checks popupWindow before it
 * finishes the screen. The handler field is set at construction, so it exists before onCreate
 * runs.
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

import com.bradeno.mfsp.view.SecureKeyboard;

import java.lang.reflect.Method;

public class RegisterActivity_step2 extends BaseActivity {
	RegisterActivity_step2 activity = this;
	EditText nameEdit;
	EditText idNoEdit;
	EditText agentMobileEdit;
	ProgressDialog progressDialog;
	String message;
	SecureKeyboard popupWindow;
	String text = "";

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
		setContentLayout(R.layout.register_new2);
		setTitleText("新用户注册");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		nameEdit = (EditText) findViewById(R.id.et_username);
		idNoEdit = (EditText) findViewById(R.id.et_idno);
		agentMobileEdit = (EditText) findViewById(R.id.et_agent_mobileno);
		// 禁止系统软键盘弹出
		Method method;
		try {
			method = idNoEdit.getClass().getMethod("setShowSoftInputOnFocus",
					boolean.class);
			method.setAccessible(true);
			method.invoke(idNoEdit, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		idNoEdit.setOnFocusChangeListener(new OnFocusLostListener(this));
		idNoEdit.setOnTouchListener(new Step2KeyboardTouchListener(this));
		Button confirmButton = (Button) findViewById(R.id.confirmBtn);
		confirmButton
				.setOnClickListener(new  Step2ConfirmClickListener(this));
	}

	final void submitRegistration() {
		if (nameEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请输入用户真实姓名", Toast.LENGTH_SHORT).show();
		} else if (idNoEdit.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, "请输入身份证号码", Toast.LENGTH_SHORT).show();
		} else if (idNoEdit.getText().toString().trim().length() != 15
				&& idNoEdit.getText().toString().trim().length() != 18) {
			Toast.makeText(activity, "请输入15位或者18位的身份证号码", Toast.LENGTH_SHORT).show();
		} else if (agentMobileEdit.getText().length() > 0
				&& agentMobileEdit.getText().length() != 11) {
			Toast.makeText(activity, "请输入正确的推荐人手机号码", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......",
					true, true);
			
			new Step2CheckThread(this).start();
		}
	}

	// 返回键 捕获方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat from a held key. super is not called, so only
		// this code decides what back does.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.hide();
			} else {
				finish();
			}
		}
		return false;

	}

	Handler handler = new Step2Handler(this);
}
