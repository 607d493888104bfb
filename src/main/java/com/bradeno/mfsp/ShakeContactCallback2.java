/*
 * Shake callback that, at most once every 2000 ms, vibrates briefly and opens the contact list for
 * a single-choice payee pick with request code 2.
 */
package com.bradeno.mfsp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;

import java.util.Date;

import com.bradeno.mfsp.callback.ShakeCallback;

/**
 * 选择联系人(摇一摇方式)监听
 */
class ShakeContactCallback2 implements ShakeCallback {
	final TransfertoGripayActivity activity;

	ShakeContactCallback2(TransfertoGripayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {

		Date date = new Date();

		// startTime holds the time of the last accepted shake, so a shake 1500 ms after it is
		// ignored.
		if (date.getTime() - activity.startTime > 2000) {
			activity.vibrator = (Vibrator) activity
					.getSystemService(Service.VIBRATOR_SERVICE);
			// In Android's vibrate pattern the values alternate between waiting and vibrating:
			// wait 200, vibrate 100, wait 200, vibrate 100, with -1 meaning no repeat.
			long[] pattern = { 200, 100, 200, 100 };
			activity.vibrator.vibrate(pattern, -1);

			try {
				// The calling thread pauses for one second so the pattern can play before cancel
				// stops it.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The time taken before the pause is the one stored, so the 2000 ms window counts from
			// the shake itself.
			activity.startTime = date.getTime();
			activity.vibrator.cancel();
			Intent intent = new Intent();
			intent.setClass(activity.activity, ContactListActivity.class);
			intent.putExtra("use", "transfer");
			intent.putExtra("isMultiChoose", false);
			intent.putExtra("buztype", "731158");
			intent.putExtra("type", "3");
			activity.startActivityForResult(intent, 2);

		}
	}
}
