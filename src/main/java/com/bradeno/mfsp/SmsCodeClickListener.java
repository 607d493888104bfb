/*
 * Starts a 30-second countdown on the send button, makes a four-digit code with SecureRandom and
 * keeps it in holderName, then sends it by SMS through SmsSendThread2.
 */
package com.bradeno.mfsp;

import android.view.View;

import com.bradeno.mfsp.view.TimerButton;

import java.security.SecureRandom;

class SmsCodeClickListener
  implements View.OnClickListener
{
  final BindUPCardActivity activity;
  private final TimerButton button;

  SmsCodeClickListener(BindUPCardActivity activity, TimerButton button)
  {
    this.activity = activity;
    this.button = button;
  }

  public void onClick(View v)
  {
    this.button.startCountdown(30);
    // four random digits as the SMS verification code
    String str = "";
    for (int i = 0; i < 4; i++)
    {
      StringBuilder builder = new StringBuilder(String.valueOf(str));
      int j = new SecureRandom().nextInt(10);
      str = builder.append(j).toString();
    }
    // BindCardClickListener compares the typed code against this field, and each click replaces
    // it, so only the latest code matches. Example: the digits 0, 7, 3 and 9 give 0739, with the
    // leading zero kept.
    this.activity.holderName = str;
    try
    {
      new SmsSendThread2(this).start();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
