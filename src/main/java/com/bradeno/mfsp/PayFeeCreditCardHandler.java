/*
 * Main-thread message dispatcher for the credit-card payment screen. PayKeyFetchThread and
 * CreditCardPayThread first write the text to show into the activity's accountNo field, then post
 * a code here, so that field must be written before the message is sent. Negative codes display
 * the text as a toast or dialog, 1 shows a notice whose button closes the screen, 3 closes it with
 * a result, 4 installs the fetched keys on the password keyboard, and 5 opens the success screen.
 * An exception in any case is only logged.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.SysApplication;

class PayFeeCreditCardHandler extends Handler {
	/**
	 * 响应交易控制器
	 */
	final PayFeeForCreditCardActivity activity;

	PayFeeCreditCardHandler(PayFeeForCreditCardActivity payfeeCardactivity) {
		super();
		activity = payfeeCardactivity;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				// 交易失败
				activity.pwdEdit.clear();
				// Clears the password field before the failure dialog, so the next attempt starts
				// empty.
				activity.pwdEdit.setText("");
				DialogHelper.showMessageDialog(activity.activity, "付款确认",
						activity.accountNo, true);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.accountNo,
						Toast.LENGTH_SHORT).show();
				break;
			case -3:
				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.accountNo, true);
				break;
			case -5:
				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.accountNo);
				break;
			// Unlike -3, this builds its own dialog from dlg_common, makes it non-cancelable so
			// only the button closes it, and centers it.
			case -4:
				activity.pwdEdit.clear();
				activity.pwdEdit.setText("");
				LayoutInflater factory = LayoutInflater.from(activity.activity);
				View textView = factory.inflate(R.layout.dlg_common, null);
				TextView title = (TextView) textView.findViewById(R.id.title);
				TextView content = (TextView) textView
						.findViewById(R.id.content);
				title.setText("系统提示");
				content.setText(activity.accountNo);
				AlertDialog alertDialog = new AlertDialog.Builder(
						activity.activity).setView(textView).setCancelable(false)
						.setPositiveButton("确定", new DismissDialogListener(this))
						.create();
				alertDialog.getWindow().setGravity(Gravity.CENTER);
				alertDialog.show();
				break;
			// Success notice. Its button runs CreditCardConfirmListener, which refreshes the
			// balance and finishes the screen with result 1.
			case 1:
				View view = LayoutInflater.from(activity.activity).inflate(
						R.layout.dlg_common, null);
				TextView title1 = (TextView) view.findViewById(R.id.title);
				TextView content1 = (TextView) view.findViewById(R.id.content);
				title1.setText("系统提示");
				content1.setText(activity.accountNo);
				new AlertDialog.Builder(activity.activity).setView(view)
						.setCancelable(false)
						.setPositiveButton("确定", new CreditCardConfirmListener(this)).show();
				break;
			case 3:
				// A null msg.obj throws here; the outer catch only logs it, so the screen stays
				// open.
				Intent intent = new Intent();
				intent.putExtra("retObj", msg.obj.toString());
				activity.activity.setResult(1, intent);
				activity.activity.finish();
				break;
			case 4:
				try {
					// Sets up the keyboard for six digits on a number pad, with every key matching
					// [0-9] and a shuffled key layout.
					activity.pwdEdit.setMaxLength(6);
					activity.pwdEdit.useNumberPad(true);
					activity.pwdEdit.setInputRegex("[0-9]");
					activity.pwdEdit
							.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
					activity.pwdEdit.initPassGuardKeyBoard();
					// msg.obj is the string PayKeyFetchThread joins with 0xff. Splitting with
					// limit -1 keeps trailing empty fields, so an empty order id still yields
					// index 2. The first field is stored as signature before setCipherKey reads
					// it. A string with fewer than two separators throws, and the catch reports it
					// as -3.
					activity.signature = msg.obj.toString().split("ÿ", -1)[0];
					activity.pwdEdit.setPublicKey(msg.obj.toString().split("ÿ",
							-1)[1]);
					activity.pwdEdit.setCipherKey(activity.signature);
					activity.extraInfo = msg.obj.toString().split("ÿ", -1)[2];
				} catch (Exception e) {
					activity.accountNo = "不给力，请重新来一次！";
					activity.handler.sendEmptyMessage(-3);
				}
				break;
			case 5:
				// 支付成功
				Intent successIntent=null;
				// Closes the other activities first, then starts OrderSuccessActivity with the
				// accountNo text under itemvalue.
				SysApplication.getInstance().finishAllExceptMain();
				successIntent = new Intent(activity.activity,
						OrderSuccessActivity.class);
				successIntent.putExtra("itemvalue", activity.accountNo);
				activity.startActivity(successIntent);
				break;
			}
		} catch (Exception e) {
			Log.e("fzs", "payfee" + e.getMessage());
		}
	}
}
