/*
 * Reacts to a shake by vibrating and then opening ContactListActivity for a result with request
 * code 2, in transfer and multi-choose mode. The activity's lastVibrateTime is shared state: a
 * shake within 2000 ms of the last accepted one does nothing.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import java.util.Date;

import com.bradeno.mfsp.callback.ShakeCallback;

/**
 * Opens the contact picker in transfer, multi-choose mode, at most once per 2 s of shaking.
 */
class AAPayShakeListener implements ShakeCallback {
	final CopyOfAAPayNewActivity activity;

	AAPayShakeListener(CopyOfAAPayNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		Date date = new Date();
		// Milliseconds since the last accepted shake. For example, a shake 1500 ms later gives
		// 1500, which is not above 2000, so it is ignored.
		long time = date.getTime() - activity.lastVibrateTime;
		if (time > 2000) {
			activity.vibrator = (Vibrator) activity
					.getSystemService(Context.VIBRATOR_SERVICE);
			long[] pattern = { 200, 100, 200, 100 };
			// The pattern plays once (repeat -1). The caller's thread then sleeps 1 s before the
			// vibration is cancelled.
			activity.vibrator.vibrate(pattern, -1);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Stores the time taken before the sleep, not after it.
			activity.lastVibrateTime = date.getTime();
			activity.vibrator.cancel();
			Intent intent = new Intent();
			intent.setClass(activity.activity, ContactListActivity.class);
			intent.putExtra("use", "transfer");
			intent.putExtra("isMultiChoose", true);
			intent.putExtra("buztype", "731158");
			intent.putExtra("type", "3");
			activity.startActivityForResult(intent, 2);
		}
	}
}
