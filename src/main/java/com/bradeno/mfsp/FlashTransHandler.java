/*
 * Dispatches status messages for FlashTransActivity, showing the activity's shared errorMessage in
 * a way chosen by message.what. Codes -4 and -1 go through DialogHelper, -2 shows a short toast,
 * -3 shows a non-cancellable error dialog and 1 shows a non-cancellable success dialog. Message 4
 * instead carries key material for the password field. It is split into three parts, the cipher
 * key and key data are stored on the activity, and passwordEdit is set up as six-digit numeric
 * entry before its keyboard is initialised. Senders must set errorMessage before posting any
 * display code.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

import cn.passguard.PassGuardEdit;

class FlashTransHandler extends Handler
{
  final FlashTransActivity activity;

  FlashTransHandler(FlashTransActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message message)
  {
    try
    {
      switch (message.what)
      {
      default:
        return;
      case -4:
        DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.errorMessage);
        return;
      case -3:
        View errorView = LayoutInflater.from(this.activity.activity).inflate(R.layout.dlg_common, null);
        TextView errorTitleView = (TextView)errorView.findViewById(R.id.title);
        TextView errorContentView = (TextView)errorView.findViewById(R.id.content);
        errorTitleView.setText("超级转账");
        errorContentView.setText(this.activity.errorMessage);
        // The dialog can only be closed through its button, whose CancelDismissListener receives
        // this handler.
        new AlertDialog.Builder(this.activity.activity).setView(errorView).setCancelable(false).setPositiveButton("确定", new CancelDismissListener(this)).show();
        return;
      case -2:
        Toast.makeText(this.activity.activity, this.activity.errorMessage, Toast.LENGTH_SHORT).show();
        return;
      case -1:
        DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.errorMessage, false);
        return;
      case 1:
        View successView = LayoutInflater.from(this.activity.activity).inflate(R.layout.dlg_common, null);
        TextView successTitleView = (TextView)successView.findViewById(R.id.title);
        TextView successContentView = (TextView)successView.findViewById(R.id.content);
        successTitleView.setText("转账成功");
        successContentView.setText(this.activity.errorMessage);
        // Unlike case -3, the button uses ConfirmExitListener; the success text also comes from
        // errorMessage.
        new AlertDialog.Builder(this.activity.activity).setView(successView).setCancelable(false).setPositiveButton("确定", new ConfirmExitListener(this)).show();
        return;
      // Only case 4 leaves the switch, so only it reaches the key parsing below; every other code
      // returns.
      case 4:
      }
      // the message carries cipher key, public key and key data separated by 0xFF characters
      try
      {
        this.activity.cipherKey = message.obj.toString().split("ÿ", -1)[0];
        this.activity.passwordEdit.setCipherKey(this.activity.cipherKey);
        // With limit -1, "a" sep "b" sep "c" gives three parts; fewer than two separators leave a
        // part missing and throw, and the catch turns that into a -3 error dialog sent through the
        // activity's handler.
        this.activity.passwordEdit.setPublicKey(message.obj.toString().split("ÿ", -1)[1]);
        this.activity.keyData = message.obj.toString().split("ÿ", -1)[2];
        this.activity.passwordEdit.setMaxLength(6);
        this.activity.passwordEdit.useNumberPad(true);
        this.activity.passwordEdit.setInputRegex("[0-9]");
        this.activity.passwordEdit.setReorder(PassGuardEdit.KEY_CHAOS_SWITCH_VIEW);
        this.activity.passwordEdit.initPassGuardKeyBoard();
        return;
      }
      catch (Exception e)
      {
        this.activity.errorMessage = "不给力，请重新来一次！";
        this.activity.handler.sendEmptyMessage(-3);
        return;
      }
    }
    catch (Exception e)
    {
    }
  }
}
