/*
 * Lets a user sign in again with the account already held in the session. onCreate applies the
 * saved skin background and shows the session mobile number in a non-focusable account field, or a
 * toast when the session is missing. It hides the register and password-recovery links, and binds
 * ReLoginClickListener and the secure keyboard touch listener. login checks both fields, stores
 * the account name in the session and starts LoginThread2 behind a progress dialog. An SMS
 * verification result re-enters login with status 00 and the returned code.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 手机应用平台登录界面Activity类。
 */
public class ReLoginActivity extends Activity {
	EditText accountInput, pwdInput;
	CheckBox rememberCheck;
	com.bradeno.mfsp.helper.SecureKeyboard loginInfo;
	private LinearLayout accountLayout;
	Activity activity = this;
	ProgressDialog progressDialog;
	private String cachedPath = "";
	String lastStatus = "";

	/**
	 * Writes clientId, a newline, then userId to config.bin, replacing any earlier file. An
	 * IOException is printed and the method returns without rethrowing.
	 */
	final void saveConfig(String clientId,String userId) {
		try {
			// 获取文件的目录
			String filePath = this.getApplicationContext().getFilesDir()
					.getAbsolutePath();
			String fullName = filePath + "//" + "config.bin";

			FileWriter fstream = new FileWriter(fullName);
			BufferedWriter out = new BufferedWriter(fstream);

			out.write(clientId);// 客户ID
			out.newLine();
			out.write(userId);// 用户ID
			out.flush();
			out.close();
			fstream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	Handler handler = new ReLoginHandler(this);

	/**
	 * 
	 * @Description 该方法将封装登录的主要逻辑代码
	 */
	public void login(String status,String mess) {
		String account = accountInput.getText().toString();
		String password = pwdInput.getText().toString();
		// An empty account is reported first, then an empty password; the login starts only when
		// both are non-empty.
		if (account.equals("")) {
			Toast.makeText(activity, activity.getString(R.string.acount_empty),
					Toast.LENGTH_SHORT).show();
		} else if (password.equals("")) {
			Toast.makeText(activity, activity.getString(R.string.pwd_empty),
					Toast.LENGTH_SHORT).show();
		} else {

			// The account name is stored in the session before the thread starts.
			AppConstants.session.setAccountName(account);

			if (!"".equals(account) && !"".equals(password)) {
				progressDialog = ProgressDialog.show(activity, "请稍候",
						activity.getString(R.string.login_loading), true, true);
				// status and mess are handed to LoginThread2 unchanged; the SMS path passes 00 and
				// the verification code.
				LoginThread2 thread2 = new LoginThread2(this, account ,status,mess);
				thread2.start();
			} else {
				Toast.makeText(
						activity,
						activity.getString(R.string.login_failed)
								+ activity.getString(R.string.try_again),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 2://发送短信认证
			// Result 2 logs in again only when the returned extras hold shortmsg; a null intent or
			// a missing key does nothing.
			if(data!=null&&data.getExtras()!=null&&data.getExtras().containsKey("shortmsg")){
				login("00",data.getExtras().getString("shortmsg"));//短信校验登录码
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 传递皮肤背景加载到本界面
		this.setContentView(R.layout.loginform);
		SharedPreferences mSP = getSharedPreferences("com.bradeno.mfsp",
				Context.MODE_PRIVATE);
		// The skin is stored as a string and parsed into a background resource id. The default is
		// used when no skin is saved, and a non-numeric value makes parseInt throw.
		String skinStr = mSP.getString("skin", "2130837524");
		int skinValue = Integer.parseInt(skinStr);
		((ImageView) this.findViewById(R.id.rootbg))
				.setBackgroundResource(skinValue);

		//绑定事件
		((Button) this.findViewById(R.id.login_btn)).setOnClickListener(new ReLoginClickListener(this));

		// 获取界面上的控件
		accountLayout = (LinearLayout) this.findViewById(R.id.fl_account);
		rememberCheck = (CheckBox) this.findViewById(R.id.login_chk_remberPwd);
		accountInput = (EditText) this.findViewById(R.id.et_login_name);
		pwdInput = (EditText) this.findViewById(R.id.et_login_pwd);
		// The account is filled in from the session below and cannot be focused for editing.
		accountInput.setFocusable(false);

		TextView tvRetrievePassword = (TextView) this.findViewById(R.id.tv_get_pwd);
		TextView tvRegister = (TextView) this.findViewById(R.id.tv_register);
		tvRegister.getPaint().setUnderlineText(true);
		tvRetrievePassword.getPaint().setUnderlineText(true);
		
		tvRegister.setVisibility(View.GONE);
		tvRetrievePassword.setVisibility(View.GONE);
		
		
		// 加入安全键盘点击监听事件
		pwdInput.setOnTouchListener(new ReLoginTouchListener(this));
		// 如果有账户信息则要显示到当前活动界面
		if (AppConstants.session != null) {
			accountInput.setText(AppConstants.session.getMobile());
		} else {
			Toast.makeText(activity, "系统异常，请先退出系统，重新启动手机付！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 实现返回键功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}

		return false;
	}
}
