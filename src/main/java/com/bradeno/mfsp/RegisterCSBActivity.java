/*
 * A registration screen built on a plain Activity with its own back image. The card-number field
 * opens a secure-keyboard helper on tap, a TimerButton requests the SMS code, and a separate
 * listener handles submit. onCreate ends by showing a cancellable loading dialog and starting
 * FetchPassKeyThread2. The handler is created at construction.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.view.TimerButton;

public class RegisterCSBActivity extends Activity {
	Activity activity = this;
	EditText cardNoEdit;
	TimerButton getCodeButton;
	PassGuardEdit tradePwdEdit;
	ProgressDialog progressDialog;
	String shortMessage = "";
	com.bradeno.mfsp.helper.SecureKeyboard helper;
	private String bankCardNo = "111111111";
	static {
		// Loaded at class initialisation, before the layout's PassGuardEdit is created.
		System.loadLibrary("PassGuard");
	}


	private void loadData() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, true);
		new FetchPassKeyThread2(this).start();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.csbregister);
		// 键盘
		helper = new com.bradeno.mfsp.helper.SecureKeyboard(this);
		// 监听返回按钮
		ImageView imageView = (ImageView) findViewById(R.id.ivback);
		imageView.setOnClickListener(new RegisterCSBNextClickListener(this));
		regLayout = (LinearLayout) findViewById(R.id.ll_reg);

		// 点击获取验证码
		getCodeButton = (TimerButton) findViewById(R.id.btn_reg_getshortmess);
		getCodeButton.setOnClickListener(new SendMobileCodeClickListener(this));

		// 点击注册
		Button registButton = (Button) findViewById(R.id.btn_reg_register);

		registButton
				.setOnClickListener(new  RegisterCSBSubmitClickListener(this));

		tradePwdEdit = (PassGuardEdit) findViewById(R.id.et_tradepwd);
		cardNoEdit = (EditText) findViewById(R.id.reg_cerno);
		// With focus disabled, a tap reaches the click listener instead of focusing the field and
		// raising the system keyboard.
		cardNoEdit.setFocusable(false);
		cardNoEdit.setOnClickListener(new ShowKeyboardClickListener(this));
		loadData();
	}

	// 返回键 捕获方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is not called, so back never finishes the screen directly. Each fresh press only
		// opens the confirmation dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog();
		}
		return false;
	}

	// 再次确认退出dialog
	final void showExitDialog() {
		View dialogView = LayoutInflater.from(activity).inflate(
				R.layout.dlg_common, null);
		TextView titleText = (TextView) dialogView.findViewById(R.id.title);
		TextView contentText = (TextView) dialogView.findViewById(R.id.content);
		titleText.setText("系统提示");
		contentText.setText("确认关闭当前界面？");
		// The negative button has a null listener, so choosing it just closes the dialog; only the
		// positive button runs DismissAndFinishListener2.
		new AlertDialog.Builder(activity).setView(dialogView)
				.setNegativeButton("否", null)
				.setPositiveButton("是", new DismissAndFinishListener2(this)).show();
	}

	LinearLayout regLayout;
	String pendingText = "";


	Handler handler = new RegisterCSBHandler(this);
	
}
