/*
 * Turns worker thread codes into UI actions for TransfertoCompAccountActivity, reading texts from
 * tempText and records from itemList. The codes are -4 context dialog, -2 toast, -1 error dialog,
 * 0 confirm dialog, 3 records picker and 4 name check before the payment screen. The progress
 * dialog is closed first on every message, so workers can signal without closing it themselves.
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
import com.bradeno.mfsp.vo.SimpleTransferOrder;

class CompAccountHandler extends Handler {
  final TransfertoCompAccountActivity activity;

  CompAccountHandler(TransfertoCompAccountActivity activity) {
    this.activity = activity;
  }

  public void handleMessage(Message msg) {
    try {
      activity.progressDialog.dismiss();
      switch (msg.what) {
        case -4:
          DialogHelper.showContextMessageDialog(activity.activity, "系统提示",
              activity.tempText);
          break;
        case -2:
          Toast.makeText(activity.activity,
              activity.tempText,
              Toast.LENGTH_SHORT).show();
          break;
        case -1:
          DialogHelper.showMessageDialog(activity.activity, "系统提示",
              activity.tempText, false);
          break;
        // The dialog body is tempText, set by the worker before it sends 0. The positive button
        // calls submitTransfer("affirm") through CompAccountConfirmListener.
        case 0: {

          LayoutInflater dialogInflater = LayoutInflater.from(activity.activity);
          View viewDlg = dialogInflater.inflate(R.layout.dlg_common, null);
          TextView title = (TextView) viewDlg.findViewById(R.id.title);
          TextView content = (TextView) viewDlg.findViewById(R.id.content);

          title.setText("账户转账提示");
          content.setText(activity.tempText);

          new AlertDialog.Builder(activity.activity)
              .setView(viewDlg)
              .setPositiveButton("确定", new CompAccountConfirmListener(this))
              .setNegativeButton("取消", null).show();
          break;
        }
        case 3: {
          Intent intent = new Intent();
          intent.setClass(activity.activity,
              TransBankRecordsActivity.class);
          intent.putExtra("type", "transfer");
          // itemList is filled by CompAccountRecentRecordsThread before it sends 3. Request code 3
          // brings the chosen record back.
          intent.putExtra("listBank", activity.itemList);
          activity.startActivityForResult(intent, 3);
        }
        break;
        case 4: {
          // The typed contact name must match defaultText exactly, character for character, or the
          // mismatch dialog is shown and no order is built.
          if (activity.defaultText.equals(activity.contactNameEdit
              .getText().toString())) {
            SimpleTransferOrder svo = new SimpleTransferOrder();
            svo.setOpenMobileFrom(AppConstants.session.getMobile());
            svo.setOpenMobileTo(activity.accountNo);
            svo.setRemarkA(activity.defaultText);
            svo.setTransferMoney(activity.amount);
            // Remark B 731174 is the same code the records request and the help list use for this
            // transfer type.
            svo.setRemarkB("731174");
            svo.setRemarkC("");
            svo.setTransType("00");
            svo.setBankCard("");
            svo.setBankCusName("");
            svo.setBankName("");
            svo.setBankNo("");

            Intent intent = new Intent();
            intent.setClass(activity.activity,
                PayFeebyCSBActivity.class);
            intent.putExtra("transfervo", svo);
            intent.putExtra("feetype", "transfer");
            // Request code 2 here is shared with CompAccountOpenListClickListener's bank list
            // request.
            activity.startActivityForResult(intent, 2);
          } else {
            DialogHelper.showMessageDialog(activity.activity, "系统提示",
                "您输入的用户名与手机付账号不符！",
                false);
          }
        }
        break;
      }
    } catch (Exception ex) {
    }
  }
}
