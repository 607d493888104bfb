/*
 * Checks a mobile number entered to add a member before a server lookup. submitUser runs its
 * checks on the trimmed text and, only when all of them pass, shows a cancelable progress dialog
 * and starts CheckUserThread with this activity. Replies go to handler. The return title button
 * hides the keyboard before closing.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;

public class CheckUserActivity extends BaseActivity
{
  Activity activity = this;
  EditText userInput;
  String userName = "";
  ProgressDialog progressDialog;

  Handler handler = new CheckUserHandler(this);

  final void submitUser()
  {
    // The checks run in order, each with its own toast: empty, then not exactly 11 characters,
    // then equal to the logged-in account from AppConstants.session, because sending a gift to
    // oneself is not allowed. For example, " 12345678901 " trims to 11 characters and passes the
    // length check.
    if (this.userInput.getText().toString().trim().length() == 0)
      Toast.makeText(this.activity, "请输入手机号码", Toast.LENGTH_SHORT).show();
    else if (this.userInput.getText().toString().trim().length() != 11)
      Toast.makeText(this.activity, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
    else if (this.userInput.getText().toString().trim().equals(AppConstants.session.getAccount())) {
      Toast.makeText(this.activity, "不支持给自己送礼", Toast.LENGTH_SHORT).show();
    } else {
      this.progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在加载中......", true, true);
      new CheckUserThread(this).start();
    }
  }

  @Override
  protected void onTitleButtonClick(int id) {
    if (id == 0) {
      // Hiding the keyboard with the input's window token before finish keeps it from staying over
      // the previous screen.
      InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");
      imm.hideSoftInputFromWindow(this.userInput.getWindowToken(), 0);
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentLayout(R.layout.adduser);
    setTitleText("添加成员");
    setTitleButtons(R.drawable.btn_return, "", 0, "");

    this.userInput = ((EditText)findViewById(R.id.et_user));

    Button nextButton = (Button)findViewById(R.id.confirmBtn);
    nextButton.setOnClickListener(new CheckUserClickListener(this));

    ImageView imgRecord = (ImageView)findViewById(R.id.img_record);
    // GONE, so the image also takes no layout space.
    imgRecord.setVisibility(View.GONE);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only the first press of a held key finishes.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      finish();
    }
    return false;
  }
}
