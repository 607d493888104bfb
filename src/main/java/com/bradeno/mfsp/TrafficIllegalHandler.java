/*
 * Turns the traffic fine threads' results into screen changes. Code 0 carries a decision JSON that
 * fills activity.illegalRecord and the read-only detail fields and sets queryState to 1. Code 1
 * opens the payment screen with that record. Codes -1 and -4 show activity.queryCode in a dialog.
 * The PayRecord fields are used as slots whose pairing TrafficIllegalPayThread reads back, so the
 * two mappings must change together. Errors are swallowed.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.PayRecord;

import org.json.JSONObject;

class TrafficIllegalHandler extends Handler
{
  final TrafficIllegalActivity activity;

  TrafficIllegalHandler(TrafficIllegalActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    try
    {
      switch (msg.what)
      {
      // Sent by TrafficIllegalQueryThread with the "decision" object as msg.obj; a null obj does
      // nothing.
      case 0:
        if (msg.obj != null)
        {
          JSONObject decision = (JSONObject) msg.obj;
          // An empty or literal "null" fineInfo is treated as no result and only a toast is shown,
          // so the screen stays in query mode.
          if (decision.getString("fineInfo").equals("")|| decision.getString("fineInfo").equals("null"))
            Toast.makeText(this.activity.activity, "无相关信息",
                Toast.LENGTH_SHORT).show();
          else
          {
            try
            {
              // A new record replaces any earlier one, so paying always uses the last decision
              // shown.
              this.activity.illegalRecord = new PayRecord();
              this.activity.illegalRecord.setRemark(decision
                  .getString("carNum"));
              this.activity.illegalRecord.setRecordId(decision
                  .getString("decisionNo"));
              this.activity.illegalRecord.setCreateTime(decision
                  .getString("driverName"));
              this.activity.illegalRecord.setPhone(decision
                  .getString("fineAmount"));
              this.activity.illegalRecord.setLabel(decision
                  .getString("illegalTime"));
              this.activity.illegalRecord.setCode(decision.getString("orgCode"));
              this.activity.illegalRecord.setAccount(decision
                  .getString("otherAmount"));
              this.activity.illegalRecord.setAddress(decision
                  .getString("plusAmount"));
              this.activity.illegalRecord.setBankName(decision
                  .getString("totalAmount"));
              this.activity.illegalRecord.setPayer(decision
                  .getString("totalAmountFmt"));
              this.activity.illegalRecord.setAmount(decision
                  .getString("orgName"));
              this.activity.illegalRecord.setStatus(decision
                  .getString("driverCode"));

              // Hides the input area and info section so only the filled-in decision details show.
              this.activity.illegalCodeLayout.setVisibility(View.GONE);
              this.activity.infoLayout.setVisibility(View.GONE);
              this.activity.illegalCodeTextEdit.setText(decision
                  .getString("decisionNo"));
              this.activity.illegalTimeEdit.setText(decision.getString("illegalTime"));
              this.activity.carNumEdit.setText(decision.getString("carNum"));
              this.activity.driverNameEdit.setText(decision.getString("driverName"));
              // Amount fields use the server's pre-formatted "…Fmt" values with a currency suffix,
              // while the record keeps the raw amounts for payment.
              this.activity.fineAmountEdit.setText(decision.getString("fineAmountFmt")+"元");
              this.activity.plusAmountEdit.setText(decision.getString("plusAmountFmt")+"元");
              this.activity.otherAmountEdit.setText(decision.getString("otherAmountFmt")+"元");
              this.activity.totalAmountEdit.setText(decision.getString("totalAmountFmt")+"元");
              
              this.activity.illegalContentLayout.setVisibility(View.VISIBLE);
              // queryState 1 makes the next submit click call queryIllegal instead of starting a
              // new lookup.
              this.activity.queryState = 1;
              
              // Hides the soft keyboard, which was opened for typing the decision number.
              InputMethodManager imm = (InputMethodManager) this.activity.activity
              .getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(this.activity.illegalCodeEdit
                  .getWindowToken(), 0);
            }
            catch (Exception ex)
            {
              // A missing JSON key stops processing here; the fields already set before the
              // failure stay as they are.
              break;
            }
          }
        }
        break;
      // Posted by TrafficIllegalPayThread after a successful save. Request code 2 identifies the
      // payment result when it comes back to the activity.
      case 1:
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, PayFeebyCSBActivity.class);
        intent.putExtra("feetype", "traffic");
        intent.putExtra("trafficVO", this.activity.illegalRecord);
        this.activity.startActivityForResult(intent, 2);
        break;
      // Shows queryCode in a dialog; both threads and the submit listener set queryCode before
      // posting -1.
      case -1:
        // 交通法罚款
        DialogHelper.showMessageDialog(this.activity.activity, "交通法罚款", this.activity.queryCode,false);
        break;
      // Used when the server reply lacks the expected object; queryCode then holds its "resdesc"
      // text.
      case -4:
        DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示",
            this.activity.queryCode);
        break;
      }
    }
    catch (Exception ex)
    {
    }
  }
}
