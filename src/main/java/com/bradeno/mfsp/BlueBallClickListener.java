/*
 * Toggles one blue ball on each tap and keeps the activity's blue counter and its label in step.
 * Selection state lives in the button's tag: null means unselected, any non-null value means
 * selected.
 */
package com.bradeno.mfsp;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class BlueBallClickListener implements View.OnClickListener {
    final LotteryActivity activity;

    BlueBallClickListener(LotteryActivity lotteryActivity) {
        this.activity = lotteryActivity;
    }

    @Override
    public void onClick(View v) {
        // An issue of "" or "null" marks betting as closed; LotteryHandler sets these values, and
        // while they hold no ball can change.
        if (this.activity.issue.equals("") || this.activity.issue.equals("null")) {
            Toast.makeText(this.activity.activity, "本期已停止投注！", Toast.LENGTH_SHORT).show();
            return;
        }
        // No cap applies to blue balls, so any number can be selected and the count only moves by
        // one per tap.
        if (v.getTag() == null) {
            v.setTag(Boolean.valueOf(true));
            v.setBackgroundResource(R.drawable.blueball);
            ((Button) v).setTextColor(Color.WHITE);
            this.activity.blueCount++;
        } else {
            v.setTag(null);
            v.setBackgroundResource(R.drawable.grayball);
            ((Button) v).setTextColor(Color.BLACK);
            this.activity.blueCount--;
        }
        this.activity.blueCountView.setText(new StringBuilder(String.valueOf("蓝球：")).append(this.activity.blueCount).append("个").toString());
    }
}
