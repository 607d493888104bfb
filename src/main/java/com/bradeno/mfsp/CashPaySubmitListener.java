/*
 * Checks the cash-pay form and, if it passes, hands a DataRecord to CashPayConfirmActivity. The
 * checks run in this order: a payee has been chosen, the payee is not the logged-in phone number,
 * the amount is not at position 0, and the amount is not above a known balance. The first check
 * that fails shows a toast and stops.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.vo.DataRecord;

class CashPaySubmitListener
  implements View.OnClickListener
{
  final CashPayActivity activity;

  CashPaySubmitListener(CashPayActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    if (this.activity.userEdit.getText().length() == 0)
    {
      Toast.makeText(this.activity.activity, "请选择取现的用户", Toast.LENGTH_SHORT).show();
      return;
    }
    // The payee's phone number is kept in the user field's tag, and its display text in the field
    // itself.
    if (this.activity.userEdit.getTag().toString().equals(AppConstants.session.getPhoneNum()))
    {
      Toast.makeText(this.activity.activity, "付款与收款账号不能为同一账号", Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.activity.amountSpinner.getSelectedItemPosition() == 0)
    {
      Toast.makeText(this.activity.activity, "请选择取现金额", Toast.LENGTH_SHORT).show();
      return;
    }
    // the amount may not exceed the balance when the balance is known
    if ((AppConstants.session.getBalance() != null) && (AppConstants.session.getBalance().indexOf("元") >= 0))
    {
      // The balance is compared only when the session text contains 元. Example: with a balance of
      // 250.00元 and an amount of 300元, 300 > 250, so the toast shows and nothing is submitted.
      String str = AppConstants.session.getBalance().replace("元", "").trim();
      double d2 = Double.parseDouble(this.activity.amountSpinner.getSelectedItem().toString().replace("元", ""));
      if (d2 > Double.parseDouble(str))
      {
        Toast.makeText(this.activity.activity, this.activity.activity.getString(R.string.transfer_amout_bigger), Toast.LENGTH_SHORT).show();
        return;
      }
    }
    // Values are stored with 元 stripped: unit is the amount, code the service fee, name the payee
    // number from the tag, value its display text, status the remark type and note the total.
    DataRecord record = new DataRecord();
    record.setUnit(this.activity.amountSpinner.getSelectedItem().toString().replace("元", ""));
    record.setCode(this.activity.serviceFeeEdit.getText().toString().replace("元", ""));
    record.setName(this.activity.userEdit.getTag().toString());
    record.setValue(this.activity.userEdit.getText().toString());
    record.setStatus(this.activity.remarkTypeSpinner.getSelectedItem().toString());
    record.setRemark(this.activity.remarkEdit.getText().toString());
    record.setNote(this.activity.totalFeeEdit.getText().toString().replace("元", ""));
    Intent intent = new Intent();
    intent.putExtra("cashpayvo", record);
    intent.setClass(this.activity.activity, CashPayConfirmActivity.class);
    // Request code 2 is also used for the contact and add-user screens opened from the same
    // activity.
    this.activity.startActivityForResult(intent, 2);
  }
}
