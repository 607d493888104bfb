/*
 * Toggles red balls, which act as plain red numbers in mode 0 and as bankers in mode 1, and
 * updates redCount and its label. Selection is marked by a non-null tag. In banker mode the count
 * is capped at five, and selecting a banker clears the same number from the drag area.
 */
package com.bradeno.mfsp;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class RedBallClickListener implements View.OnClickListener {
    final LotteryActivity activity;

    RedBallClickListener(LotteryActivity lotteryActivity) {
        this.activity = lotteryActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.issue.equals("") || this.activity.issue.equals("null")) {
            Toast.makeText(this.activity.activity, "本期已停止投注！", Toast.LENGTH_SHORT).show();
            return;
        }
        int i;
        if (v.getTag() == null) {
            // Mode 0 has no cap and does not touch the drag area.
            if (this.activity.playMode != 0) {
                // redCount above 4 means five bankers are already chosen, so a sixth is refused.
                if (this.activity.redCount > 4) {
                    Toast.makeText(this.activity.activity, "胆码区红球最多可选择5个", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A number picked as banker is removed from the drag area
                i = Integer.parseInt(((Button) v).getText().toString());
                // The drag ball at the same index (number minus one) is unselected and dragCount
                // reduced; the drag label is not updated here.
                if (this.activity.dragBalls[i - 1].getTag() != null) {
                    this.activity.dragBalls[i - 1].setTag(null);
                    this.activity.dragBalls[i - 1].setBackgroundResource(R.drawable.grayball);
                    this.activity.dragBalls[i - 1].setTextColor(Color.BLACK);
                    LotteryActivity lotteryActivity = this.activity;
                    lotteryActivity.dragCount--;
                }
            }
            v.setTag(Boolean.valueOf(true));
            v.setBackgroundResource(R.drawable.redball);
            ((Button) v).setTextColor(Color.WHITE);
            this.activity.redCount++;
        } else {
            v.setTag(null);
            v.setBackgroundResource(R.drawable.grayball);
            ((Button) v).setTextColor(Color.BLACK);
            this.activity.redCount--;
        }
        // The label reads 红球 in mode 0 and 胆码 in banker mode.
        this.activity.redCountView.setText(new StringBuilder(String.valueOf(this.activity.playMode == 0 ? "红球：" : "胆码：")).append(this.activity.redCount).append("个").toString());
    }
}
