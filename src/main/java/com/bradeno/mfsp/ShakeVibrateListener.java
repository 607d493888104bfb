/*
 * Reacts to a shake with a short vibration and a random ball pick, at most once per two seconds.
 * It uses the activity's timestamp as the last accepted shake time.
 */
package com.bradeno.mfsp;

import android.os.Vibrator;

import com.bradeno.mfsp.callback.ShakeCallback;

import java.util.Date;

class ShakeVibrateListener implements ShakeCallback {
    final LotteryActivity activity;

    ShakeVibrateListener(LotteryActivity lotteryActivity) {
        this.activity = lotteryActivity;
    }

    @Override
    public void onShake() {
        Date nowTime = new Date();
        // Ignore shakes closer than two seconds to the last one
        if (nowTime.getTime() - this.activity.timestamp > 2000) {
            this.activity.vibrator = (Vibrator) this.activity.getSystemService("vibrator");
            // Android pattern: wait 200 ms, vibrate 100, wait 200, vibrate 100; -1 means no
            // repeat.
            this.activity.vibrator.vibrate(new long[]{200, 100, 200, 100}, -1);
            this.activity.randomPick();
            this.activity.timestamp = nowTime.getTime();
            try {
                // Blocks the calling thread for one second before cancelling the vibration.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.vibrator.cancel();
        }
    }
}
