/*
 * Turns message codes from the step-two listeners and submit thread into UI on the activity's
 * thread, always taking the text from tempText. -4 shows a context dialog, -2 a centred dialog
 * whose OK finishes the activity, and -1 a toast. 0 moves on to step three.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class ResetTradePwd2Handler extends Handler {
	final ResetTradePwdActivity2 parent;

	ResetTradePwd2Handler(ResetTradePwdActivity2 parent) {
		this.parent = parent;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case -4:
					DialogHelper.showContextMessageDialog(parent.activity, "系统提示", parent.tempText);
					break;
	
				// The OK listener finishes the activity with RESULT_FIRST_USER, so every -2 ends
				// this step once confirmed. That includes the validation prompts from the submit
				// listener.
				case -2:
					View layout = LayoutInflater.from(parent.activity).inflate(R.layout.dlg_common, null);
					TextView title = (TextView) layout.findViewById(R.id.title);
					TextView content = (TextView) layout.findViewById(R.id.content);
					title.setText("同名银行卡验证");
					content.setText(parent.tempText);
					AlertDialog dialog = new AlertDialog.Builder(parent.activity).setView(layout).setPositiveButton("确定", new ResetTradePwd2DialogClickListener(this)).create();
					// The window is available here because create has already returned.
					dialog.getWindow().setGravity(Gravity.CENTER);
					dialog.show();
					break;
	
				case -1:
					Toast.makeText(parent.activity, parent.tempText, Toast.LENGTH_SHORT).show();
					break;
	
				case 0:
					// Carries the order id, the typed card number and the fail count into step
					// three, then finishes this screen so Back does not return to it.
					Intent intent = new Intent(parent.activity, ResetTradePwdActivity3.class);
					intent.putExtra("resetorderid", parent.resetOrderId);
					intent.putExtra("cardno", parent.cardNoEdit.getText().toString());
					intent.putExtra("checkmoneyfailtimes", parent.checkFailTimes);
					parent.startActivityForResult(intent, 2);
					parent.finish();
					break;
			}
		}
		catch (Exception e) {
		}
	}
}
