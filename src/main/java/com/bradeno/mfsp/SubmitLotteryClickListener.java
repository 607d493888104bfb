/*
 * Sends the collected bets to PayLotteryActivity, or toasts when none exist.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SubmitLotteryClickListener implements View.OnClickListener {
    final LotteryActivity activity;

    SubmitLotteryClickListener(LotteryActivity lotteryActivity) {
        this.activity = lotteryActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.betList.size() == 0) {
            Toast.makeText(this.activity.activity, "请选择号码！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ball selections are cleared before leaving; betList itself is passed on unchanged.
        this.activity.resetBalls();
        Intent intent = new Intent();
        intent.setClass(this.activity.activity, PayLotteryActivity.class);
        intent.putExtra("lstlottery", this.activity.betList);
        // Request code 2 lets the result from PayLotteryActivity be recognised when it comes back.
        this.activity.startActivityForResult(intent, 2);
    }
}
