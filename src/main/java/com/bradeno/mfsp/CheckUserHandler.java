/*
 * Turns codes from CheckUserThread into UI, reading display text from activity.userName. Code -4
 * shows a context dialog, -1 a failure dialog, -2 a toast, and 0 returns a result.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class CheckUserHandler extends Handler {
	final CheckUserActivity activity;
	
	CheckUserHandler(CheckUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.userName);
				break;
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "验证号码失败", activity.userName, false);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.userName, Toast.LENGTH_SHORT).show();
				break;
			case 0:
				// The keyboard is hidden before finishing. Result code 3 carries the server's
				// check type from msg.obj and the trimmed number under mobileno, matching what was
				// sent.
				InputMethodManager imm = (InputMethodManager) activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.userInput.getWindowToken(), 0);
				Intent intent = new Intent();
				intent.putExtra("checkresult", msg.obj.toString());
				intent.putExtra("mobileno", activity.userInput.getText().toString().trim());
				activity.setResult(3, intent);
				activity.finish();
				break;
			}
		} catch (Exception e) {
		}
	}
}
