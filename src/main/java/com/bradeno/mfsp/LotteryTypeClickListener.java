/*
 * Maps taps on the two lottery rows to onMenuClick with fixed menu ids, and ignores other views.
 * The same ids are matched in LotteryTypeHandler and MenuDialogClickListener.
 */
package com.bradeno.mfsp;

import android.view.View;

// 点击彩种的响应事件
class LotteryTypeClickListener implements View.OnClickListener {

    /** 外部类引用 */
    final LotteryTypeActivity activity;

    LotteryTypeClickListener(LotteryTypeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 双色球
        if (v.getId() == R.id.rl_doubleColor_ball) {
            activity.onMenuClick("210071");
        }
        // 体育彩票
        else if (v.getId() == R.id.rl_sports_lottery) {
            activity.onMenuClick("210072");
        }
    }
}
