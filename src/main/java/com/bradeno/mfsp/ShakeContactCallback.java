/*
 * On a shake, vibrates, waits one second and opens ContactListActivity for a single transfer payee
 * with request code 2. A shake that comes within two seconds of the last handled one is ignored,
 * with the activity's lastExitTime as the shared timestamp.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Vibrator;

import java.util.Date;

import com.bradeno.mfsp.callback.ShakeCallback;

class ShakeContactCallback
	implements ShakeCallback
{
	final TransferActivity1 activity;

	ShakeContactCallback(TransferActivity1 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onShake()
	{
		Date now = new Date();
		Intent intent;
		// ignore shakes within two seconds of the last handled one
		if (now.getTime() - this.activity.lastExitTime > 2000L)
		{
			this.activity.vibrator = (Vibrator) this.activity
					.getSystemService("vibrator");
			// The pattern alternates off and on times in milliseconds (200 off, 100 on, 200 off,
			// 100 on), and a repeat index of -1 plays it once.
			long[] arrayOfLong = { 200L, 100L, 200L, 100L };
			this.activity.vibrator.vibrate(arrayOfLong, -1);
			try
			{
				// This sleep blocks the calling thread for a second. lastExitTime takes the time
				// from before the sleep, so the two-second window counts from when the shake was
				// detected.
				Thread.sleep(1000L);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			this.activity.lastExitTime = now.getTime();
			this.activity.vibrator.cancel();
			intent = new Intent();
			intent.setClass(this.activity.activity,
					ContactListActivity.class);
			intent.putExtra("use", "transfer");
			intent.putExtra("isMultiChoose", false);
			intent.putExtra("buztype", "731158");
			intent.putExtra("type", "3");
			this.activity.startActivityForResult(intent, 2);
		}
	}
}
