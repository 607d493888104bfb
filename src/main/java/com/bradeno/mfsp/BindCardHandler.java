/*
 * Runs on the UI thread and acts on messages from BindUPCardActivity's background threads by code:
 * 2 fills the bank spinner, 0 completes a bind, 1 shows a toast and -1 shows a dialog. For 1 and
 * -1 the text comes from the activity's cardNo field, which the threads set before sending.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;

class BindCardHandler extends Handler
{
  final BindUPCardActivity activity;

  BindCardHandler(BindUPCardActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    try
    {
      switch (msg.what)
      {
      default:
        return;
      case 2:
        ArrayAdapter adapter = new ArrayAdapter(this.activity.activity, R.layout.spinner_item, this.activity.items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.activity.bankSpinner.setAdapter(adapter);
        return;
      case 0:
        // On success the bound card number is kept in AppConstants.deviceId and the session bind
        // state is set to 3, the state LoadCardIdThread checks before asking the server for the
        // card. The activity then finishes with result 2.
        AppConstants.deviceId = this.activity.upcardEdit.getText().toString();
        AppConstants.session.setBindState("3");
        Toast.makeText(this.activity.activity, "添加成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        this.activity.activity.setResult(2, intent);
        this.activity.finish();
        return;
      case 1:
        Toast.makeText(this.activity.activity, this.activity.cardNo, Toast.LENGTH_SHORT).show();
        return;
      case -1:
        DialogHelper.showMessageDialog(this.activity.activity, "添加银行卡", this.activity.cardNo, false);
        return;
      }
    }
    catch (Exception e)
    {
      // Any exception raised inside a case is dropped without feedback.
      return;
    }
  }
}
