/*
 * Confirms a bank top-up prepared on an earlier screen. It shows the BankChargeRequest passed in
 * the intent, takes the card password from a PassGuardEdit along with an SMS code, and submits
 * them. LoadPageThread runs at start, ConformSendSmsThread sends the code and ConformSubmitThread
 * posts the order. Each runs behind a non-cancelable dialog kept in loadingDialog, and
 * ConformHandler is built around this activity. An SmsObserver on the SMS provider is registered
 * in onCreate and unregistered in onDestroy.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.util.SmsObserver;
import com.bradeno.mfsp.view.TimerButton;
import com.bradeno.mfsp.vo.BankChargeRequest;

public class ChargeConformActivity extends BaseActivity {
	PassGuardEdit passwordEdit;
	private EditText amountEdit, accountEdit, voucherNoEdit, voucherNameEdit;
	EditText smsEdit;
	ProgressDialog loadingDialog;
	Activity activity = ChargeConformActivity.this;

	String statusText = "";
	/**
	 * Sent after a "|" with the encrypted password. It starts empty, so while it stays empty the
	 * submitted text ends in a bare "|".
	 */
	String sessionToken = "";
	String remark = "";
	boolean loaded = false;
	Handler handler = new ConformHandler(this);
	SmsObserver smsObserver;

	static {
		// Loads the PassGuard native library when the class is initialised, before any
		// PassGuardEdit in the layout is used; if the library is absent, class initialisation
		// fails with an error.
		System.loadLibrary("PassGuard");
	}

	private void loadPageData() {

		loadingDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true,
				false);
		new LoadPageThread(this).start();
	}

	/**
	 * Checks run in this order: empty amount, then amount under 0.01 (0.009 is refused, 0.01
	 * passes), then empty password. Only when all pass is a dialog shown and ConformSubmitThread
	 * started with the password text and smsCode.
	 */
	void runOpenReq(String smsCode) {
		if (amountEdit.getText().toString().trim().equals("")) {
			Toast.makeText(activity, activity.getString(R.string.charge_amout_empty), Toast.LENGTH_SHORT).show();
		} else if (Double.parseDouble(amountEdit.getText().toString()) < 0.01) {
			Toast.makeText(activity, activity.getString(R.string.charge_amount_erro), Toast.LENGTH_SHORT)
					.show();
		} else if(!this.passwordEdit.getText().toString().equals("")){
	           
           // The password is sent as the value of getOutput4, not as the visible edit text, which
           // is only tested for emptiness above.
           String text=this.passwordEdit.getOutput4()+"|"+sessionToken;
           if (text == null || text.equals("")) {
                Toast.makeText(activity, activity.getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
           } else {
              loadingDialog = ProgressDialog.show(activity, "请稍候",
			 		"正在处理中......", true, false);
               new ConformSubmitThread(this, text,smsCode).start();
           }
		}
          else{
		  Toast.makeText(activity, "请输入银行卡密码！", Toast.LENGTH_SHORT).show();
	        }
	}

	final void sendSms() {
		loadingDialog = ProgressDialog.show(activity, "请稍候", "正在发送中......",
				true, false);
		new ConformSendSmsThread(this).start();
	}

	private void showBankInfo() {
		// Without extras the fields stay blank. With extras, the request stored under
		// "bankReqVoForCharge" fills the amount and voucher fields, and the account line shows the
		// session account followed by its name in full-width parentheses.
		if (activity.getIntent().getExtras() != null) {

			BankChargeRequest bankReq = (BankChargeRequest) activity
					.getIntent().getExtras()
					.getSerializable("bankReqVoForCharge");

			amountEdit.setText(bankReq.getAmount());
			voucherNoEdit.setText(bankReq.getAccountNo2());
			voucherNameEdit.setText(bankReq.getAccountName2());

			accountEdit.setText(AppConstants.session.getAccount() + "（"
					+ AppConstants.session.getAccountName() + "）");
		}
	}

	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {
		case 0: {
			finish();
		}
			break;
		case 1: {
			Intent intent = new Intent(activity, HelpActivity.class);
			intent
					.putExtra("url",
							"http://mobile.wallet.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0001");
			startActivity(intent);
		}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.chargeconform);
		setTitleText("账户充值确认");
		setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");
		amountEdit = (EditText) findViewById(R.id.et_chargeAmount);
		accountEdit = (EditText) findViewById(R.id.et_chargeaccount);
		voucherNameEdit = (EditText) findViewById(R.id.et_chargeVoucherName);
		voucherNoEdit = (EditText) findViewById(R.id.et_chargeVoucherNo);
		smsEdit = (EditText)findViewById(R.id.et_shortmsg);
		// Amount and voucher number come from the request and are made non-focusable so they
		// cannot be edited.
		voucherNoEdit.setFocusable(false);
		amountEdit.setFocusable(false);
		
		// The observer gets smsEdit and a main-thread Handler, and it watches the SMS content
		// provider and its descendant URIs.
		smsObserver = new SmsObserver(activity, new Handler(), smsEdit);
    	getContentResolver().registerContentObserver(
    			Uri.parse("content://sms/"), true, smsObserver);
		
        this.passwordEdit = (PassGuardEdit)findViewById(R.id.et_tradepwd);
		showBankInfo();
		
		Button chargeBtn = (Button) findViewById(R.id.btn_charge_tobank);
		chargeBtn.setOnClickListener(new ConformSubmitClickListener(this));
		
		TimerButton smsBtn = (TimerButton) findViewById(R.id.btn_getsms);
		smsBtn.setOnClickListener(new SmsCodeClickListener2(this, smsBtn));
		loadPageData();
	}

	@Override
	protected void onDestroy() {
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
