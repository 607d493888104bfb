/*
 * Validates the bind-card form and starts the bind request. The card number and trade password
 * must both be non-blank, and the password is encrypted. The typed SMS code must then match the
 * one made by SmsCodeClickListener before BindCardRequestThread runs behind a progress dialog.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradeno.mfsp.vo.JNIVO;

class BindCardClickListener
  implements View.OnClickListener
{
  final BindUPCardActivity activity;

  BindCardClickListener(BindUPCardActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    if (this.activity.upcardEdit.getText().toString().trim().length() == 0)
    {
      Toast.makeText(this.activity.activity, this.activity.activity.getString(R.string.bind_upcard_empty), Toast.LENGTH_SHORT).show();
      return;
    }
    if (this.activity.tradePwdEdit.getText().toString().trim().length() == 0)
    {
      Toast.makeText(this.activity.activity, this.activity.activity.getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
      return;
    }
    JNIVO jnivo = new JNIVO();
    EditText pwdEdit = this.activity.tradePwdEdit;
    // The plain password is read from the field's tag, a StringBuilder kept there, not from its
    // text. The encrypted result goes into bankName, which BindCardRequestThread sends as new_pin.
    StringBuilder pwd = (StringBuilder)pwdEdit.getTag();
    this.activity.bankName = jnivo.getEncryptCode(pwd.toString().trim());
    // holderName holds the four-digit code from SmsCodeClickListener. The comparison is exact,
    // without trimming, and a mismatch only shows a toast.
    if (this.activity.holderName.equals(this.activity.shortMsgEdit.getText().toString()))
    {
      this.activity.progressDialog = ProgressDialog.show(this.activity.activity, "请稍候", "正在处理中......", true, true);
      new BindCardRequestThread(this).start();
      return;
    }
    Toast.makeText(this.activity.activity, this.activity.activity.getString(R.string.shortmess_erro), Toast.LENGTH_SHORT).show();
  }
}
