/*
 * When the device is shaken, vibrates briefly and opens the contact list in single-choice transfer
 * mode, at most once every two seconds.
 */
package com.bradeno.mfsp;

import android.app.Service;
import android.content.Intent;
import android.os.Vibrator;

import java.util.Date;

import com.bradeno.mfsp.callback.ShakeCallback;

class ShakeGiftListener implements ShakeCallback {

	final SendGiftActivity activity;

	ShakeGiftListener(SendGiftActivity sendGiftActivity) {
		activity = sendGiftActivity;
	}

	public void onShake() {
		Date now = new Date();
		// Shakes less than 2000 ms apart are ignored. For example, with lastShakeTime at 10000, a
		// shake at 11500 is dropped and one at 12500 goes through.
		if (now.getTime() - activity.lastShakeTime > 2000) {
			activity.vibrator = (Vibrator) activity
					.getSystemService(Service.VIBRATOR_SERVICE);
			// Android reads the pattern as off/on pairs: wait 200 ms, buzz 100, wait 200, buzz
			// 100. A repeat index of -1 plays it once.
			long[] pattern = { 200, 100, 200, 100 };
			activity.vibrator.vibrate(pattern, -1);

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// The time saved is the one taken before the one-second pause, so the two-second
			// window starts when the shake was handled.
			activity.lastShakeTime = now.getTime();

			activity.vibrator.cancel();

			Intent intent = new Intent();
			intent.setClass(activity.activity, ContactListActivity.class);

			intent.putExtra("use", "transfer");
			// Unlike ContactPickClickListener3, this call forces single choice and adds type "3".
			intent.putExtra("isMultiChoose", false);
			intent.putExtra("buztype", "731151");
			intent.putExtra("type", "3");
			activity.startActivityForResult(intent, 2);

		}
	}
}
