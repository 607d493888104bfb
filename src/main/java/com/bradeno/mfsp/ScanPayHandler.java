/*
 * Dispatches codes from ScanPayKeyThread, ScanPaySubmitThread and other senders into UI changes on
 * the scan-to-pay screen. Workers put their text in activity.pendingMessage before sending, and
 * the code chooses how it is shown: 1 is a success dialog that closes the screen, -1 a dialog
 * after clearing the password, -2 a toast, -3 and -5 helper dialogs, and -4 a dismiss-only dialog.
 * Code 2 fills the masked account. Code 4 configures the password field with the keys from
 * ScanPayKeyThread and stores extraInfo and orderId, which ScanPaySubmitThread needs later.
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

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.MaskUtils;

class ScanPayHandler extends Handler {
	final ScanPayActivity activity;

	ScanPayHandler(ScanPayActivity activity) {
		super();
	
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1: {
				View dialogView = LayoutInflater.from(this.activity.activity).inflate(R.layout.dlg_common, null);
				TextView titleView = (TextView)dialogView.findViewById(R.id.title);
				((TextView)dialogView.findViewById(R.id.content)).setText(this.activity.pendingMessage);
				titleView.setText("支付成功");
				// The dialog is not cancelable, so the only way out is its button, whose
				// ScanPaySuccessListener sets result 1 and finishes the activity.
				new AlertDialog.Builder(this.activity.activity).setView(dialogView).setCancelable(false).setPositiveButton("确定", new ScanPaySuccessListener(this)).show();
				break;
			}
			case 2: {
				// The field shows a masked form, while the raw value is kept in
				// AppConstants.deviceId.
				this.activity.accountEdit.setText(MaskUtils.maskIdNumber(msg.obj.toString()));
				AppConstants.deviceId = msg.obj.toString();
				break;
			}
			case 4: {
				try {
					// Input is limited to six digits from a number pad, with the reorder mode set,
					// before the keyboard is initialised.
					this.activity.passwordEdit.setMaxLength(6);
					this.activity.passwordEdit.useNumberPad(true);
					this.activity.passwordEdit.setInputRegex("[0-9]");
					this.activity.passwordEdit.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
					this.activity.passwordEdit.initPassGuardKeyBoard();
					// message holds prikey, pubkey and orderid separated by U+00FF
					this.activity.extraInfo = msg.obj.toString().split("ÿ", -1)[0];
					this.activity.passwordEdit.setPublicKey(msg.obj.toString().split("ÿ",-1)[1]);
					// extraInfo serves both as the cipher key here and as the suffix that
					// ScanPaySubmitThread appends to the password output.
					this.activity.passwordEdit.setCipherKey(this.activity.extraInfo);
					this.activity.orderId = msg.obj.toString().split("ÿ",-1)[2];
					// The success path and the catch both break, so case 4 never falls through
					// into the password clearing of -1.
					break;
				}
				catch(Exception e)
				{
					// A failure while setting up the field is reported through code -3, sent back
					// to this same handler.
					this.activity.pendingMessage = "不给力，请重新来一次！";
					this.activity.handler.sendEmptyMessage(-3);
					break;
				}
			}
			case -1: {
				// The password is cleared before the dialog appears, so a failed attempt starts
				// again from empty input.
				this.activity.passwordEdit.clear();
				this.activity.passwordEdit.setText("");
				DialogHelper.showMessageDialog(this.activity.activity, "手机付支付", this.activity.pendingMessage, false);
				break;
			}
			case -2: {
				Toast.makeText(this.activity.activity, this.activity.pendingMessage, Toast.LENGTH_SHORT).show();
				break;
			}
			case -3: {
				DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.pendingMessage, true);
				break;
			}
			case -4: {
				this.activity.passwordEdit.setText("");
				View dialogView = LayoutInflater.from(this.activity.activity).inflate(R.layout.dlg_common, null);
				TextView titleView = (TextView)dialogView.findViewById(R.id.title);
				((TextView)dialogView.findViewById(R.id.content)).setText(this.activity.pendingMessage);
				titleView.setText("系统提示");
				AlertDialog dialog = new AlertDialog.Builder(this.activity.activity).setView(dialogView).setCancelable(false).setPositiveButton("确定",
						new DialogDismissListener(
								this)).create();
				// getWindow needs the built dialog, which is why create() is called first and
				// show() comes after the gravity is set.
				dialog.getWindow().setGravity(Gravity.CENTER);
				dialog.show();
				break;
			}
			case -5: {
				DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.pendingMessage);
				break;
			}
			default: {
				break;
			}
			}
		} catch (Exception e) {
		}
	}
}
