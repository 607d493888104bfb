package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.view.TimerButton;

import java.security.SecureRandom;

class SmsCodeClickListener
  implements View.OnClickListener
{
  final BindUPCardActivity activity;
  private final TimerButton button;

  SmsCodeClickListener(BindUPCardActivity paramBindUPCardActivity, TimerButton paramTimerButton)
  {
    this.activity = paramBindUPCardActivity;
    this.button = paramTimerButton;
  }

  public void onClick(View paramView)
  {
    this.button.startCountdown(30);
    // four random digits as the SMS verification code
    String str = "";
    for (int i = 0; i < 4; i++)
    {
      StringBuilder localStringBuilder = new StringBuilder(String.valueOf(str));
      int j = new SecureRandom().nextInt(10);
      str = localStringBuilder.append(j).toString();
    }
    this.activity.holderName = str;
    try
    {
      new SmsSendThread2(this).start();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
