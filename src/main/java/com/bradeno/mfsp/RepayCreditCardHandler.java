/*
 * Handles status codes for the credit-card repayment screen on the handler's thread. Every message
 * first dismisses activity.progressDialog; if that throws, the catch skips the whole message. The
 * text for 0, -1, -2 and -4 is read from activity.remark.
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

import com.bradeno.mfsp.helper.DialogHelper;

class RepayCreditCardHandler extends Handler {
    final RepayCreditCardActivity activity;

    RepayCreditCardHandler(final RepayCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        try {
            activity.progressDialog.dismiss();

            switch (msg.what) {
                case 0:
                    // 0 asks for confirmation using the shared dlg_common layout, with remark as
                    // the body. Confirming calls submitRepay("affirm").
                    final View v1 = LayoutInflater.from(activity.activity).inflate(R.layout.dlg_common, null);
                    final TextView title = (TextView) v1.findViewById(R.id.title);
                    final TextView content = (TextView) v1.findViewById(R.id.content);
                    title.setText("账户转账提示");
                    content.setText(activity.remark);
                    new AlertDialog.Builder(activity.activity).setView(v1).setPositiveButton("确定", new RepayCreditCardConfirmListener(this)).setNegativeButton("取消", null).show();
                    break;
                case -1:
                    DialogHelper.showMessageDialog(activity.activity, "系统提示", activity.remark, false);
                    break;
                case -2:
                    Toast.makeText(activity.activity, activity.remark, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // 3 opens the bank records list with type "transfer" and the activity's
                    // menuItems, and expects a result under request code 3.
                    Intent i2 = new Intent();
                    i2.setClass(activity.activity, TransBankRecordsActivity.class);
                    i2.putExtra("type", "transfer");
                    i2.putExtra("listBank", activity.menuItems);
                    activity.startActivityForResult(i2, 3);
                    break;
                case -4:
                    // -4 uses showContextMessageDialog instead of the plain message dialog that -1
                    // uses.
                    DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.remark);
                    break;
                default:
                    break;
            }
        } catch (final Exception e) {
            // Ignore
        }
    }
}
