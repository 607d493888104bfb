/*
 * Toggles balls in the drag area of banker mode, with the same tag convention as the other ball
 * listeners. Selecting is refused when 20 drag balls are already chosen or when the same number is
 * already a banker in redBalls. Each change updates dragCount and its label.
 */
package com.bradeno.mfsp;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class BlueBallDragClickListener implements View.OnClickListener {
    final LotteryActivity activity;

    BlueBallDragClickListener(LotteryActivity lotteryActivity) {
        this.activity = lotteryActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.issue.equals("") || this.activity.issue.equals("null")) {
            Toast.makeText(this.activity.activity, "本期已停止投注！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (v.getTag() == null) {
            // dragCount above 19 means 20 are already selected, so the 21st tap is refused before
            // anything changes.
            if (this.activity.dragCount > 19) {
                Toast.makeText(this.activity.activity, "拖码区红球最多可选择20个", Toast.LENGTH_SHORT).show();
                return;
            }
            // The button text is the ball number counted from 1, so "7" maps to index 6 in both
            // redBalls and dragBalls.
            int i = Integer.parseInt(((Button) v).getText().toString());
            // A number cannot be banker and drag at once; RedBallClickListener enforces the
            // reverse by clearing the drag ball.
            if (this.activity.redBalls[i - 1].getTag() != null) {
                Toast.makeText(this.activity.activity, "胆码区已选择号码【" + ((Button) v).getText().toString() + "】，不能再选！", Toast.LENGTH_SHORT).show();
                return;
            }
            v.setTag(Boolean.valueOf(true));
            v.setBackgroundResource(R.drawable.redball);
            this.activity.dragBalls[i - 1].setTextColor(Color.WHITE);
            this.activity.dragCount++;
        } else {
            v.setTag(null);
            v.setBackgroundResource(R.drawable.grayball);
            ((Button) v).setTextColor(Color.BLACK);
            this.activity.dragCount--;
        }
        this.activity.dragCountView.setText(new StringBuilder(String.valueOf("拖码：")).append(this.activity.dragCount).append("个").toString());
    }
}
