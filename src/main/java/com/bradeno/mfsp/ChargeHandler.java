/*
 * Main-thread handler for the charge screen. Background work stores text in the activity's
 * pendingText, or fills its items list, and then posts a message code. This handler turns each
 * code into UI: a dialog, a toast, a field update, or the launch of a follow-up screen.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.util.HttpsClient;

class ChargeHandler extends Handler {
	final UPChargeActivity2 activity;

	ChargeHandler(UPChargeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// Codes -4, -2 and -1 all read activity.pendingText, so a sender must set it before
			// posting the code.
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.pendingText);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.pendingText,
						Toast.LENGTH_SHORT).show();
				break;
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.pendingText, false);
				break;
			// Code 0 expects msg.obj to carry the account, and its toString becomes the account
			// extra for the secret-key screen, which is opened with request code 2.
			case 0:
				Intent intent = new Intent();
				intent.setClass(activity.activity, SecretKeyActivity.class);
				intent.putExtra("amount", activity.chargeAmountEdit.getText()
						.toString());
				intent.putExtra("account", msg.obj.toString());
				intent.putExtra("mobile", AppConstants.session.getMobile());
				intent.putExtra("type", HttpsClient.rechargeType);
				intent.putExtra("cusopenmobile", AppConstants.session.getMobile());
				intent.putExtra("remark", "");
				
				activity.startActivityForResult(intent, 2);
				break;
			// Shows "未绑定" when the stored device id is null or empty, and otherwise shows the id
			// itself.
			case 2:
				activity.cardNoEdit
						.setText(AppConstants.deviceId == null
								|| AppConstants.deviceId.equals("") ? "未绑定"
								: AppConstants.deviceId);
				break;
			// Passes the items list filled by RecentRechargeThread to the records screen, using
			// request code 3.
			case 3:

				intent = new Intent();
				intent.setClass(activity.activity,
						TransBankRecordsActivity.class);
				intent.putExtra("type", "charge");
				intent.putExtra("listBank", activity.items);
				activity.startActivityForResult(intent, 3);
				break;

			default:
				break;
			}
		} catch (Exception e) {

		}
	}
}
