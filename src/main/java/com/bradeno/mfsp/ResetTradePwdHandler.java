/*
 * Maps message codes from step one's listeners and threads to UI, always taking the text from
 * pendingText. -4 shows a context dialog, -3 and -2 show message dialogs that differ only in the
 * last flag, and -1 shows a toast. 0 moves to step two and 1 to step four; both pass the order id
 * and fail count, then finish this screen.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class ResetTradePwdHandler extends Handler {
	final ResetTradePwdActivity parent;

	ResetTradePwdHandler(ResetTradePwdActivity parent) {
		this.parent = parent;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case -4:
					DialogHelper.showContextMessageDialog(parent.activity, "系统提示", parent.pendingText);
					break;
	
				case -3:
					// -3 passes true and -2 false. The submit thread posts -3 for server answers
					// and -2 for input and request failures.
					DialogHelper.showMessageDialog(parent.activity, "重置交易密码", parent.pendingText, true);
					break;
	
				case -2:
					DialogHelper.showMessageDialog(parent.activity, "重置交易密码", parent.pendingText, false);
					break;
	
				case -1:
					Toast.makeText(parent.activity, parent.pendingText, Toast.LENGTH_SHORT).show();
					break;
	
				case 0:
					Intent intent = new Intent(parent.activity, ResetTradePwdActivity2.class);
					intent.putExtra("resetorderid", parent.resetOrderId);
					intent.putExtra("checkmoneyfailtimes", parent.checkFailTimes);
					parent.startActivityForResult(intent, 2);
					parent.finish();
					break;
	
				case 1:
					Intent intent1 = new Intent(parent.activity, ResetTradePwdActivity4.class);
					intent1.putExtra("resetorderid", parent.resetOrderId);
					intent1.putExtra("checkmoneyfailtimes", parent.checkFailTimes);
					parent.startActivityForResult(intent1, 2);
					parent.finish();
					break;
			}
		}
		catch (Exception e) {
		}
	}
}
