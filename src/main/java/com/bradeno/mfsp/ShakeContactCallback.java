package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Vibrator;

import java.util.Date;

import com.bradeno.mfsp.callback.ShakeCallback;

/**
 * Opens the contact picker on a shake, at most once per two-second window.
 */
class ShakeContactCallback
	implements ShakeCallback
{
	final TransferActivity1 activity;

	ShakeContactCallback(TransferActivity1 paramTransferActivity1)
	{
		this.activity = paramTransferActivity1;
	}

	@Override
	public void onShake()
	{
		Date localDate = new Date();
		Intent localIntent;
		// ignore shakes within two seconds of the last handled one
		if (localDate.getTime() - this.activity.lastExitTime > 2000L)
		{
			this.activity.vibrator = (Vibrator) this.activity
					.getSystemService("vibrator");
			// Pattern: wait 200 ms, vibrate 100 ms, pause 200 ms, vibrate 100 ms. -1 means no
			// repeat.
			long[] arrayOfLong = { 200L, 100L, 200L, 100L };
			this.activity.vibrator.vibrate(arrayOfLong, -1);
			try
			{
				// Blocks the calling thread for one second before the vibration is cancelled.
				Thread.sleep(1000L);
			} catch (InterruptedException localInterruptedException)
			{
				localInterruptedException.printStackTrace();
			}
			// Stores the time taken before the sleep, so the window counts from the shake itself.
			this.activity.lastExitTime = localDate.getTime();
			this.activity.vibrator.cancel();
			localIntent = new Intent();
			localIntent.setClass(this.activity.activity,
					ContactListActivity.class);
			localIntent.putExtra("use", "transfer");
			localIntent.putExtra("isMultiChoose", false);
			localIntent.putExtra("buztype", "731158");
			localIntent.putExtra("type", "3");
			this.activity.startActivityForResult(localIntent, 2);
		}
	}
}
