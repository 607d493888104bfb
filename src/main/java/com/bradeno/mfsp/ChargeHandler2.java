/*
 * Turns codes posted for ChargeActivity into UI. Codes -2, -1 and -4 show pendingText as a dialog,
 * a toast or a system notice. Code 0 opens ChargeConformActivity with accountInfo under request
 * code 0, and code 3 opens TransBankRecordsActivity with the records under request code 3.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

class ChargeHandler2 extends Handler {
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -2:
				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.pendingText, false);
				break;

			case -1:
				Toast toast = Toast.makeText(activity.activity, activity.pendingText,
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			case -4:
				// 系统通用提示
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示",
						activity.pendingText);
				break;
			case 0:
				Intent intent;
				// 进入签约
				intent = new Intent(activity.activity,
						ChargeConformActivity.class);
				// ChargeSubmitListener builds accountInfo just before posting code 0, so this
				// carries the card, name and amount just entered.
				intent.putExtra("bankReqVoForCharge", activity.accountInfo);
				activity.startActivityForResult(intent, 0);

				break;
			case 3:
				// 进入快捷查询列表
				intent = new Intent();
				intent.setClass(activity.activity, TransBankRecordsActivity.class);
				intent.putExtra("type", "charge");
				intent.putExtra("listBank", activity.records);
				activity.startActivityForResult(intent, 3);
				break;

			}
		} catch (Exception e) {

		}
	}

	final ChargeActivity activity;
	ChargeHandler2(ChargeActivity activity) {
		this.activity = activity;
	}
}
