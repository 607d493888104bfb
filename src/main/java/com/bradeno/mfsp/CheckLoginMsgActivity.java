/*
 * Verifies a login by SMS code. The mobile number comes from the "mobile" extra of the launching
 * intent. An SmsObserver watches the SMS provider and writes into smsInput, and the send and
 * submit buttons each get their own listener. The observer is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.bradeno.mfsp.util.SmsObserver;
import com.bradeno.mfsp.view.TimerButton;

public class CheckLoginMsgActivity extends BaseActivity
{
  Activity activity = this;
  TimerButton sendSmsButton;
  EditText smsInput;
  String message = "";
  private EditText mobileInput;
  private SmsObserver smsObserver;

  Handler handler = new CheckLoginMsgHandler(this);

  @Override
  protected void onTitleButtonClick(int id)
  {
    if (id == 0)
      finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentLayout(R.layout.checkloginmsg);
    setTitleText("登录短信验证");
    setTitleButtons(R.drawable.btn_return, "", 0, "");

    this.mobileInput = ((EditText)findViewById(R.id.et_mobileno));
    // The launching intent must carry extras; its "mobile" value fills the number field.
    this.mobileInput.setText(this.activity.getIntent().getExtras().getString("mobile"));

    this.smsInput = ((EditText)findViewById(R.id.et_shortmsg));

    // watches incoming SMS to fill in the verification code
    this.smsObserver = new SmsObserver(this.activity, new Handler(), this.smsInput);
    // notifyForDescendants is true, so changes under any sub-URI of the SMS provider also reach
    // the observer.
    getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);

    Button nextButton = (Button)findViewById(R.id.confirmBtn);
    nextButton.setOnClickListener(new CheckLoginMsgSubmitListener(this));

    this.sendSmsButton = ((TimerButton)findViewById(R.id.bt_shortmsg));
    this.sendSmsButton.setOnClickListener(new CheckLoginMsgSendSmsListener(this));
  }

  @Override
  protected void onDestroy()
  {
    // The null check covers an onCreate that failed before the observer was made. Unregistering
    // before super.onDestroy stops callbacks into the closing activity.
    if (this.smsObserver != null)
      getContentResolver().unregisterContentObserver(this.smsObserver);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back finishes only on the first press, and returning false reports the key as unhandled.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      finish();
    }
    return false;
  }
}
