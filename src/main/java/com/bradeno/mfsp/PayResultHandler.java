/*
 * Turns the message codes sent by PaymentThread and PublicKeyFetchThread2 into UI. Most codes show
 * a dialog or a toast containing activity.extraInfo, which the sender fills before sending. Code 4
 * configures the password keyboard from the fetched key material. Code 1 shows the success dialog,
 * whose button finishes the activity. Any exception raised while handling a message is swallowed
 * by the outer catch.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.helper.DialogHelper;

class PayResultHandler extends Handler {

	final ShakePayActivity activity;

	PayResultHandler(ShakePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -5:
				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.extraInfo);
				break;
			case  -4:
				// For -4 and -1 the password field is emptied before the message appears, so the
				// PIN must be entered again.
				activity.passwordEdit2.clear();
				activity.passwordEdit2.setText("");
				
				LayoutInflater li = LayoutInflater.from(activity.activity);  
				View complexView = null; 
				complexView = li.inflate(R.layout.dlg_common, null);

				TextView title = (TextView) complexView.findViewById(R.id.title);
				TextView content = (TextView) complexView.findViewById(R.id.content);
				title.setText("系统提示");
				content.setText(activity.extraInfo);
				AlertDialog dlg = new AlertDialog.Builder(
						activity.activity)
						.setView(complexView)
						.setCancelable(false)
						.setPositiveButton("确定", new DismissClickListener(this)).create();

				dlg.getWindow().setGravity(Gravity.CENTER);
				dlg.show();


				
				
				break;
			case -3:
				DialogHelper.showMessageDialog(activity.activity,
						"系统提示", activity.extraInfo, true);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.extraInfo,
						Toast.LENGTH_SHORT).show();
				break;
			case -1:
				activity.passwordEdit2.clear();
				activity.passwordEdit2.setText("");
				DialogHelper.showMessageDialog(activity.activity,
						"系统提示", activity.extraInfo, false);
							
				break;
			case 1:
				
				LayoutInflater li2 = LayoutInflater.from(activity.activity);  
				View complexView2 = null; 
				complexView2 = li2.inflate(R.layout.dlg_common, null);

				TextView title2 = (TextView) complexView2.findViewById(R.id.title);
				TextView content2 = (TextView) complexView2.findViewById(R.id.content);
				title2.setText("支付成功");
				content2.setText(activity.extraInfo);
				AlertDialog dlg2 = new AlertDialog.Builder(
						activity.activity)
						.setView(complexView2)
						.setCancelable(false)
						.setPositiveButton("确定",
								new PaySuccessClickListener(this)).show();


				break;
			case 4:
				
				try {
					// Input limits (six characters, digits only, number pad) and the reorder
					// option are set before initPassGuardKeyBoard is called.
					activity.passwordEdit2.setMaxLength(6);
					activity.passwordEdit2.useNumberPad(true);
					activity.passwordEdit2.setInputRegex("[0-9]");
					activity.passwordEdit2.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
					activity.passwordEdit2.initPassGuardKeyBoard();  
					// msg.obj holds prikey, pubkey and orderid separated by \u00ff
					activity.tradeKey = msg.obj.toString().split("\u00ff", -1)[0].toString();
					activity.passwordEdit2.setPublicKey(msg.obj.toString().split("\u00ff", -1)[1].toString());
					// tradeKey stored here is appended to the PIN output by PaymentThread, and
					// orderId becomes the order id, so the key fetch must finish before a payment
					// is sent.
					activity.passwordEdit2.setCipherKey(activity.tradeKey);
					activity.orderId = msg.obj.toString().split("\u00ff", -1)[2]
							.toString();
				} catch (Exception e) {
					activity.extraInfo = "不给力，请重新来一次！";
					activity.handler
							.sendEmptyMessage(-3);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {

		}
	}
}
