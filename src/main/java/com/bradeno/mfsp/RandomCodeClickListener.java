/*
 * For bank-card registration, checks that reg_mobileno1 holds 11 characters and starts a 30-second
 * countdown on the button. It then generates a four-digit code locally, stores it in
 * activity.randomCode and leaves the sending to SmsSendThread4. SubmitRegisterClickListener2 later
 * compares the typed code with activity.randomCode.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradeno.mfsp.view.TimerButton;

import java.security.SecureRandom;

class RandomCodeClickListener implements View.OnClickListener {
	
	final RegisterActivity1213 activity;
	private final TimerButton button;
	
	RandomCodeClickListener(final RegisterActivity1213 activity, final TimerButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		EditText mobileInput = (EditText) activity.findViewById(R.id.reg_mobileno1);
		// Only the length is tested, so any 11 characters pass.
		if (mobileInput.getText() == null || "".equals(mobileInput.getText().toString()) || mobileInput.getText().length() != 11) {
			Toast.makeText(this.activity.context, this.activity.context.getString(R.string.act_bindmobile), Toast.LENGTH_SHORT).show();
			return;
		}
		
		button.startCountdown(30);
		// 生成4位动态验证码
		String randomCode = "";
		for (int j = 0; j < 4; j++) {
			// Adds one decimal digit per pass. For example, draws of 0, 4, 7 and 2 give "0472",
			// and leading zeros are kept because the code is a string.
			randomCode += new SecureRandom().nextInt(10);
		}
		this.activity.randomCode = randomCode;
		
		try {
			final SmsSendThread4 smsSendThread4 = new SmsSendThread4(this, mobileInput);
			smsSendThread4.start();
		} catch (Exception e) {
            e.printStackTrace();
        }
	}
}
