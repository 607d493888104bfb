/*
 * Validates the activation form and, if every check passes, shows a progress dialog and starts
 * ActivateRequestThread. The checks run in order and stop at the first failure with a toast: name,
 * identity number, card, trade password, mobile length, then the SMS code. The PIN is encrypted
 * and stored on the activity before the mobile and SMS checks. A later failed check therefore
 * still leaves encryptedPin updated.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradeno.mfsp.vo.JNIVO;

class ActivateSubmitClickListener implements View.OnClickListener{
	final RegisterActivity activity;
	
	ActivateSubmitClickListener(RegisterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		EditText bindmobile = (EditText) activity.findViewById(R.id.reg_mobileno1);
		EditText upcard = (EditText)activity.findViewById(R.id.reg_upcard);
		EditText shortmess = (EditText) activity.findViewById(R.id.reg_shortmess1);
		EditText tradePwd = (EditText)activity.findViewById(R.id.reg_tradePwd);
		EditText username = (EditText)activity.findViewById(R.id.reg_username1);
		if (username.getText().toString().trim().length() == 0) {
			Toast.makeText(activity.context, activity.context.getString(R.string.name_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.cardNoEdit1.getText().toString().trim().length() == 0) {
			Toast.makeText(activity.context, activity.context.getString(R.string.idcard_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		if (upcard.getText().toString().trim().length() == 0) {
			Toast.makeText(activity.context, activity.context.getString(R.string.bind_upcard_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		if(tradePwd.getText().toString().trim().length() == 0){
			Toast.makeText(activity.context, activity.context.getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
			return;
		}
		
		//加密交易密码
		JNIVO jniEncryptor = new JNIVO();
		activity.encryptedPin = jniEncryptor.getEncryptCode(tradePwd.getText().toString().trim());

		
		// The raw text length is checked without trimming, so exactly 11 characters are required.
		// For example, 11 digits plus a trailing space makes 12 and fails.
		if (bindmobile.getText().length() != 11) {
			Toast.makeText(activity.context, activity.context.getString(R.string.act_bindmobile), Toast.LENGTH_SHORT).show();
			return;
		}
		// A null shortMessageCode means GenerateShortMessageCodeListener has not run yet.
		// Otherwise the typed text must match it exactly, with no trimming.
		if (activity.shortMessageCode == null
				|| !activity.shortMessageCode.equals(shortmess.getText()
						.toString())) {
			Toast.makeText(activity.context, activity.context.getString(R.string.shortmess_erro), Toast.LENGTH_SHORT).show();
			return;
		}

		// The dialog is stored on the activity so the request thread can dismiss it. The last
		// argument makes it cancelable by the user.
		activity.progressDialog = ProgressDialog.show(activity.context, "请稍候", "正在处理......", true, true);

		new ActivateRequestThread(this, upcard, bindmobile, username).start();
	
	}
	
}
