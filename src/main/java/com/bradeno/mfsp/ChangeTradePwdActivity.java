/*
 * Screen for changing the trade password. The old, new and confirm entries use PassGuardEdit,
 * whose native library is loaded when the class initializes. onCreate registers an SmsObserver on
 * the SMS content URI for shortMsgEdit and attaches listener classes to the SMS code TimerButton
 * and the confirm button. It then starts FetchPassKeyThread behind a progress dialog that cannot
 * be cancelled. onDestroy unregisters the observer.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.util.SmsObserver;
import com.bradeno.mfsp.view.TimerButton;

public class ChangeTradePwdActivity extends BaseActivity {
	ProgressDialog progressDialog;
	Activity activity = this;
	String tipMessage = "", cipherKey = "";
	PassGuardEdit oldTradePwdEdit, newTradePwdEdit, confirmTradePwdEdit;
	EditText shortMsgEdit;

	static {
		// Loaded once when the class initializes, before any instance exists; if the library
		// cannot be found, an UnsatisfiedLinkError is thrown then.
		System.loadLibrary("PassGuard");
	}

	/**
	 * Created during construction on the main thread, so its messages run on the UI thread.
	 */
	Handler handler = new ChangeTradePwdHandler(this);
	SmsObserver smsObserver;

	private void showLoading() {
		// The final false makes the dialog non-cancelable, so the user waits until code elsewhere
		// dismisses it.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, false);
		FetchPassKeyThread loadthread = new FetchPassKeyThread(this);
		loadthread.start();
	}

	@Override
	protected void onTitleButtonClick(int tag) {
		switch (tag) {
		case 0:
			finish();
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.changetradepwd_new);
		setTitleText("修改交易密码");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		oldTradePwdEdit = (PassGuardEdit) findViewById(R.id.et_oldtradepwd);
		newTradePwdEdit = (PassGuardEdit) findViewById(R.id.et_tradepwd1);
		confirmTradePwdEdit = (PassGuardEdit) findViewById(R.id.et_tradepwd2);

		shortMsgEdit = (EditText) findViewById(R.id.et_shortmsg);

		smsObserver = new SmsObserver(activity, new Handler(),
				shortMsgEdit);
		ContentResolver resolver = activity.getContentResolver();
		resolver.registerContentObserver(Uri.parse("content://sms/"), true,
				smsObserver);

		TimerButton getShortMess = (TimerButton) findViewById(R.id.bt_shortmsg);
		Button confirmButton = (Button) findViewById(R.id.confirmBtn);

		getShortMess.setOnClickListener(new SendSmsClickListener(this,
				getShortMess));
		// The confirm listener also receives the TimerButton, not only the SMS button's own
		// listener.
		confirmButton.setOnClickListener(new ChangeTradePwdSubmitListener(this,
				getShortMess));

		// Called last, after every view field is assigned.
		showLoading();
	}

	@Override
	protected void onDestroy() {
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			res = true;
		}

		return res;
	}
}
