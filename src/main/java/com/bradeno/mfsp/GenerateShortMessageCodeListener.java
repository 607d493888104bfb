/*
 * Creates a random four-digit SMS code for the activation form and sends it to the entered mobile
 * number on a background thread. The code is stored as activity.shortMessageCode before the thread
 * starts. SendShortMessageThread reads it from there, and ActivateSubmitClickListener compares the
 * typed code against it.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradeno.mfsp.view.TimerButton;

import java.security.SecureRandom;

class GenerateShortMessageCodeListener implements View.OnClickListener {
	final RegisterActivity activity;
	GenerateShortMessageCodeListener(RegisterActivity activity, TimerButton button){
		this.activity = activity;
		this.button = button;
	}
	private final TimerButton button;
	public void onClick(View view){
		EditText et = (EditText)activity.findViewById(R.id.reg_mobileno1);
		if(et.getText() == null || "".equals(et.getText().toString()) || et.getText().length() != 11){
			Toast.makeText(activity.context, activity.context.getString(R.string.act_bindmobile), Toast.LENGTH_SHORT).show();
			return;
		}
		// The 30 countdown starts only after the number passes the 11-character check.
		button.startCountdown(30);
		//生成4位随机短信验证码
		 String code = "";
		 // Each of the four passes appends one digit from 0 to 9, so leading zeros are kept, as in
		 // "0427".
		 for (int i = 0 ; i <4; i++){
			 code += new SecureRandom().nextInt(10);
		 }
		 activity.shortMessageCode = code;
		 try {
			 new SendShortMessageThread(this,et).start();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	}
}
