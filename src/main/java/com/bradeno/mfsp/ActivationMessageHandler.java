/*
 * Turns message codes from worker code into UI feedback on ActivationNewActivity, on the handler's
 * thread. Codes -4 to 0 show whatever text is in the activity's mobileValue field, so the sender
 * must set mobileValue before sending the code. Code 4 instead carries a payload in msg.obj and
 * uses it to set up both secure password fields. Any exception inside the switch is caught by the
 * outer catch, and the message is dropped.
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

class ActivationMessageHandler extends Handler {
    final ActivationNewActivity activity;

    ActivationMessageHandler(ActivationNewActivity activity) {
        this.activity = activity;
    }
	
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            // Codes -4 to -1 differ only in how mobileValue is shown: -4 in a system-prompt
            // dialog, -3 in a non-cancelable alert that leads to login, -2 in a message dialog, -1
            // in a short toast.
            case -4:
                DialogHelper.showContextMessageDialog(activity.activity, "系统提示",
                        activity.mobileValue);
                break;
            case -3:
                LayoutInflater _inflater = LayoutInflater.from(activity.activity);
                View layout = _inflater.inflate(R.layout.dlg_common, null);
                TextView temp1 = (TextView) layout.findViewById(R.id.title);
                TextView temp2 = (TextView) layout
                        .findViewById(R.id.content);
                temp1.setText("账户激活");
                temp2.setText(activity.mobileValue);
                // setCancelable(false) leaves the OK button as the only way out, and its listener
                // sends the user to the login screen.
                new AlertDialog.Builder(activity.activity)
                        .setView(layout)
                        .setCancelable(false)
                        .setPositiveButton("确定", new ActivationAlertOkListener(this))
                        .show();
                break;
            case -2:
                DialogHelper.showMessageDialog(activity.activity, "账户激活",
                        activity.mobileValue, false);
                break;
            case -1:
                Toast.makeText(activity.activity, activity.mobileValue,
                        Toast.LENGTH_SHORT).show();
                break;
            // Case 0 builds the same layout, but the dialog stays cancelable and is centered; its
            // OK also leads to login.
            case 0:
                LayoutInflater _inflater1 = LayoutInflater
                        .from(activity.activity);
                View layout1 = _inflater1.inflate(R.layout.dlg_common, null);
                TextView title = (TextView) layout1.findViewById(R.id.title);
                TextView message = (TextView) layout1
                        .findViewById(R.id.content);
                title.setText("账户激活");
                message.setText(activity.mobileValue);
                AlertDialog ad = new AlertDialog.Builder(activity.activity).setView(layout1)
                            .setPositiveButton("确定", new ActivationDialogOkListener(this)).create();
                ad.getWindow().setGravity(Gravity.CENTER);
                ad.show();
                
                break;
            case 4:
            	try {
            		// msg.obj must hold two parts joined by the separator character: part 0
            		// becomes nameValue and the cipher key, part 1 the public key. For A,
            		// separator, B, index 0 is A and index 1 is B. Without a separator, index 1
            		// throws and the catch below reports failure. Limit -1 keeps a trailing empty
            		// part.
            		activity.nameValue = msg.obj.toString().split("ÿ", -1)[0];
                    activity.tradePwdField.setCipherKey(activity.nameValue);
                    activity.tradePwdField.setPublicKey(msg.obj.toString().split("ÿ", -1)[1]);
                    // Both fields get the same settings: at most six characters, a number pad,
                    // digit-only input and key reordering; initPassGuardKeyBoard runs after all of
                    // these are set.
                    activity.tradePwdField.setMaxLength(6);
                    activity.tradePwdField.useNumberPad(true);
                    activity.tradePwdField.setInputRegex("[0-9]");
                    activity.tradePwdField.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
                    activity.tradePwdField.initPassGuardKeyBoard();
                    activity.tradePwdConfirmField.setCipherKey(activity.nameValue);
                    activity.tradePwdConfirmField.setPublicKey(msg.obj.toString().split("ÿ", -1)[1]);
                    activity.tradePwdConfirmField.setMaxLength(6);
                    activity.tradePwdConfirmField.useNumberPad(true);
                    activity.tradePwdConfirmField.setInputRegex("[0-9]");
                    activity.tradePwdConfirmField.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
                    activity.tradePwdConfirmField.initPassGuardKeyBoard();
            	}catch (Exception e) {
            		// On any setup failure, the retry text goes into mobileValue and code -3 is
            		// posted via activity.handler; in this class, -3 shows the non-cancelable
            		// alert that leads to login.
            		activity.mobileValue = "不给力，请重新来一次！";
            		activity.handler.sendEmptyMessage(-3);
                }
            	
            }
        } catch (Exception e) {
            return;
        }
    }
}
