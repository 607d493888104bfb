/*
 * Checks and submits the registration form for the active tab of RegisterActivity1213. Tab 0 sends
 * phone, name, ID number, referee and SMS code through RegisterRequestThread2. The bank-card
 * branch checks the card, PIN field, phone and the locally generated code, then starts
 * BankCardRegisterThread. Both branches show a progress dialog before starting the thread, because
 * the threads dismiss it when they finish.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;

import java.util.HashMap;
import java.util.Map;

class SubmitRegisterClickListener2 implements View.OnClickListener {
	
	final RegisterActivity1213 activity;
	
	SubmitRegisterClickListener2(final RegisterActivity1213 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (this.activity.tabIndex == 1) {
			Toast.makeText(activity.context, "银联卡注册正在建设中......", Toast.LENGTH_SHORT).show();
		} else if (this.activity.tabIndex == 0) {
			EditText phoneNumberInput = (EditText) activity.findViewById(R.id.reg_bindmobile);
			EditText realNameInput = (EditText) activity.findViewById(R.id.reg_username);
			EditText idNoInput = (EditText) activity.findViewById(R.id.reg_cerno);
			EditText smsCodeInput = (EditText) activity.findViewById(R.id.reg_shortmess);
			EditText refereeeMobileInput = (EditText) activity.findViewById(R.id.reg_refereemobile);
			
			// Checks run in order and stop at the first failure, each with its own toast; only the
			// length is tested, so any 11 characters pass as a phone number.
			if (phoneNumberInput.getText().length() != 11) {
				Toast.makeText(activity.context, "请输入正确的手机号码。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (realNameInput.getText().length() < 1) {
				Toast.makeText(activity.context, "请输入姓名。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The ID number must be exactly 15 or 18 characters; a 17-character entry is rejected.
			if (idNoInput.getText().length() != 15 && idNoInput.getText().length() != 18) {
				Toast.makeText(activity.context, "请输入正确的身份证号码。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (smsCodeInput.getText().length() < 1) {
				Toast.makeText(activity.context, "请输入短信验证码。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			Map params = new HashMap();
			params.put("regmobile", phoneNumberInput.getText().toString());
			params.put("cusname", realNameInput.getText().toString());
			
			// In this branch tabIndex is 0, so cerno, the referee field as agentpersonId, and an
			// empty agentpersonName are added.
			if (activity.tabIndex == 0) {
				params.put("cerno", idNoInput.getText().toString());
				params.put("agentpersonId", refereeeMobileInput.getText().toString());
				params.put("agentpersonName", "");
			}
			params.put("shortmess", smsCodeInput.getText().toString());
			// The session mobile is set before the request is sent, whether or not registration
			// later succeeds.
			AppConstants.session.setMobile(phoneNumberInput.getText().toString());
			// Stored on the activity so that RegisterRequestThread2 can dismiss it.
			activity.progressDialog = ProgressDialog.show(activity.context, "请稍候", "正在提交注册中......", true, true);
			final RegisterRequestThread2 registerRequestThread = new RegisterRequestThread2(this,
					params);
			registerRequestThread.start();
		} else if (this.activity.tabIndex == 1) {

			EditText phoneNumberInput = (EditText) activity.findViewById(R.id.reg_mobileno1);
			EditText upCardNumberInput = (EditText) activity.findViewById(R.id.reg_upcard);
			EditText smsCodeInput = (EditText) activity.findViewById(R.id.reg_shortmess1);
			EditText tradingPassword = (EditText) activity.findViewById(R.id.reg_tradePwd);
			
			// The card and PIN fields are tested after trimming. The PIN field holds only
			// placeholder text; the real PIN travels as activity.encryptedPin.
			if (upCardNumberInput.getText().toString().trim().length() == 0) {
				Toast.makeText(activity.context, "请输入银联卡号。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (tradingPassword.getText().toString().trim().length() == 0) {
				Toast.makeText(activity.context, "请输入银联卡交易密码。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (phoneNumberInput.getText().length() != 11) {
				Toast.makeText(activity.context, "请输入正确的手机号码。", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Compares the typed code with the one RandomCodeClickListener generated. No code yet,
			// or a mismatch such as "0472" against "0427", stops here.
			if (activity.randomCode == null || activity.randomCode.length() == 0
					|| !activity.randomCode.equals(smsCodeInput.getText().toString())) {
				Toast.makeText(activity.context, "动态验证码不对，请重新输入或者重新获取", Toast.LENGTH_SHORT).show();
				return;
			}
			
			activity.progressDialog = ProgressDialog.show(activity.context, "请稍候", "正在提交注册......", true, true);
			// The thread reads the card and phone fields itself when it runs.
			BankCardRegisterThread bankCardRegThread = new BankCardRegisterThread(this,
					upCardNumberInput, phoneNumberInput);
			bankCardRegThread.start();
		}
	}
}
