/*
 * Reacts to a shake on the cash-pay screen by vibrating and then opening the contact list for a
 * single payee. The target is the same as OpenContactsClickListener's, but with isMultiChoose
 * false and type 3.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Vibrator;

import com.bradeno.mfsp.callback.ShakeCallback;

import java.util.Date;

class ShakeContactsListener
  implements ShakeCallback
{
  final CashPayActivity activity;

  ShakeContactsListener(CashPayActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onShake()
  {
    Date now = new Date();
    // ignore shakes within two seconds of the last handled one
    if (now.getTime() - this.activity.lastClickTime <= 2000L)
      return;
    // The pattern waits 200 ms, vibrates 100 ms, waits 200 ms and vibrates 100 ms; -1 means it
    // does not repeat.
    this.activity.vibrator = ((Vibrator)this.activity.getSystemService("vibrator"));
    long[] arrayOfLong = new long[4];
    arrayOfLong[0] = 200L;
    arrayOfLong[1] = 100L;
    arrayOfLong[2] = 200L;
    arrayOfLong[3] = 100L;
    this.activity.vibrator.vibrate(arrayOfLong, -1);
    try
    {
      // Sleeps a second on the calling thread before cancelling the vibration, which by then has
      // ended, since the pattern lasts 600 ms.
      Thread.sleep(1000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    // The time was read before the sleep, so the two-second window counts from the shake itself.
    this.activity.lastClickTime = now.getTime();
    this.activity.vibrator.cancel();
    Intent intent = new Intent();
    intent.setClass(this.activity.activity, ContactListActivity.class);
    intent.putExtra("use", "transfer");
    intent.putExtra("isMultiChoose", false);
    intent.putExtra("buztype", "731155");
    intent.putExtra("type", "3");
    this.activity.startActivityForResult(intent, 2);
  }
}
