/*
 * Asks for a bank card number and starts a check of it. submitCardNo refuses blank input with a
 * toast. Otherwise it shows a cancelable progress dialog and starts CheckBankCardThread with this
 * activity, and replies go to handler.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class CheckBankCardActivity extends BaseActivity
{
  Activity activity = this;
  EditText cardNoInput;
  String cardNumber = "";
  ProgressDialog progressDialog;

  Handler handler = new CheckBankCardHandler(this);

  final void submitCardNo()
  {
    // Blank means empty after trim, so input of only spaces is refused; the field itself keeps the
    // untrimmed text.
    if (this.cardNoInput.getText().toString().trim().length() == 0) {
      Toast.makeText(this.activity, "请输入银行卡号！", Toast.LENGTH_SHORT).show();
    } else {
      this.progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在加载中......", true, true);
      new CheckBankCardThread(this).start();
    }
  }

  @Override
  protected void onTitleButtonClick(int id) {
    if (id == 0) {
      // The keyboard is hidden with the input's window token before finish, so it does not stay
      // open over the previous screen.
      InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");
      imm.hideSoftInputFromWindow(this.cardNoInput.getWindowToken(), 0);
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentLayout(R.layout.checkbankcard);
    setTitleText("银行卡验证");
    setTitleButtons(R.drawable.btn_return, "", 0, "");

    this.cardNoInput = ((EditText)findViewById(R.id.et_cardno));

    Button nextButton = (Button)findViewById(R.id.confirmBtn);
    nextButton.setOnClickListener(new CheckBankCardClickListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // A repeat count of 0 acts on the first press only.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      finish();
    }
    return false;
  }
}
