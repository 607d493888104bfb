/*
 * Turns codes from CheckBankCardThread into UI. Codes -1 and -2 show the text in
 * activity.cardNumber as a dialog or a toast, and 0 ends the screen with a result.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class CheckBankCardHandler extends Handler {
	final CheckBankCardActivity activity;
	
	CheckBankCardHandler(CheckBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "验证失败", activity.cardNumber, false);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.cardNumber, Toast.LENGTH_SHORT).show();
				break;
			case 0:
				// Hides the soft keyboard before finishing, then returns result code 3. The result
				// carries the server's csbank code from msg.obj and the card number re-read from
				// the input, trimmed as it was in the request.
				InputMethodManager imm = (InputMethodManager) activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.cardNoInput.getWindowToken(), 0);
				Intent intent = new Intent();
				intent.putExtra("iscsbankcard", msg.obj.toString());
				intent.putExtra("cardno", activity.cardNoInput.getText().toString().trim());
				activity.setResult(3, intent);
				activity.finish();
				break;
			}
		} catch (Exception e) {
		}
	}
}
