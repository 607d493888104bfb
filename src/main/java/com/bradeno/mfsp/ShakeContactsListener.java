package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Vibrator;

import com.bradeno.mfsp.callback.ShakeCallback;

import java.util.Date;

class ShakeContactsListener
  implements ShakeCallback
{
  final CashPayActivity activity;

  ShakeContactsListener(CashPayActivity paramCashPayActivity)
  {
    this.activity = paramCashPayActivity;
  }

  @Override
  public void onShake()
  {
    Date localDate = new Date();
    // ignore shakes within two seconds of the last handled one
    if (localDate.getTime() - this.activity.lastClickTime <= 2000L)
      return;
    this.activity.vibrator = ((Vibrator)this.activity.getSystemService("vibrator"));
    long[] arrayOfLong = new long[4];
    arrayOfLong[0] = 200L;
    arrayOfLong[1] = 100L;
    arrayOfLong[2] = 200L;
    arrayOfLong[3] = 100L;
    this.activity.vibrator.vibrate(arrayOfLong, -1);
    try
    {
      Thread.sleep(1000L);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    this.activity.lastClickTime = localDate.getTime();
    this.activity.vibrator.cancel();
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity.activity, ContactListActivity.class);
    localIntent.putExtra("use", "transfer");
    localIntent.putExtra("isMultiChoose", false);
    localIntent.putExtra("buztype", "731155");
    localIntent.putExtra("type", "3");
    this.activity.startActivityForResult(localIntent, 2);
  }
}
