/*
 * Turns messages from the pay-fee worker threads into UI actions on the thread that created the
 * handler. Senders put the text in activity.extraText before sending, and msg.what chooses how it
 * appears: -4 a context message dialog, -2 a toast, -1 a message dialog titled for UnionPay card
 * payment, 1 a dialog whose confirm button closes the screen. Code 2 fills the account field from
 * msg.obj, and 3 returns msg.obj to the caller as "retObj" with result code 1.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.MaskUtils;

/**
 * 缴费页面的消息处理程序
 * 
 */
class PayFeeHandler extends Handler {

	final PayFeeActivity activity;
	
	PayFeeHandler(PayFeeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		try {
			switch (msg.what) {

			case -4:
				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.extraText);
				break;

			case -2:
				Toast.makeText(activity.activity, activity.extraText, Toast.LENGTH_SHORT).show();
				break;

			case -1:
				DialogHelper.showMessageDialog(activity.activity, "银联卡支付", activity.extraText, false);
				break;

			case 1:
				LayoutInflater mflater = LayoutInflater
						.from(activity.activity);
				View mview = mflater.inflate(R.layout.dlg_common, null);
				TextView title = (TextView) mview.findViewById(R.id.title);
				TextView message = (TextView) mview.findViewById(R.id.content);
				
				title.setText("银联卡支付");
				message.setText(activity.extraText);
				
				new AlertDialog.Builder(activity.activity)
						.setView(mview)
						.setCancelable(false)
						.setPositiveButton("确定", new PayFeeDialogClickListener(this))
						.show();

				break;
			case 2:
				// The edit field shows the value passed through MaskUtils.maskIdNumber, while
				// AppConstants.deviceId stores msg.obj as received; a null msg.obj here or in case
				// 3 throws and is caught below, so the message has no effect.
				String account = msg.obj.toString();
				activity.accountEdit.setText(MaskUtils.maskIdNumber(account));
				AppConstants.deviceId = msg.obj.toString();
				break;
			case 3:
				Intent inttent = new Intent();
				inttent.putExtra("retObj", msg.obj.toString());
				activity.activity.setResult(1,inttent);
				activity.activity.finish();
				break;
			}
		} catch (Exception e) {

		}

	}
}
