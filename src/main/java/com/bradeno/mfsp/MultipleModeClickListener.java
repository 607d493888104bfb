/*
 * Switches the lottery screen to banker-and-drag play: sets playMode 1, clears all selected balls,
 * refreshes the mode tabs, stops the shake sensor and shows the drag area.
 */
package com.bradeno.mfsp;

import android.view.View;

class MultipleModeClickListener implements View.OnClickListener {
    final LotteryActivity activity;

    MultipleModeClickListener(LotteryActivity lotteryActivity) {
        this.activity = lotteryActivity;
    }

    @Override
    public void onClick(View v) {
        // Mode 1 caps bankers at five and enables the drag area.
        this.activity.playMode = 1;
        this.activity.resetBalls();
        this.activity.refreshModeTabs();
        // SingleModeClickListener registers the sensor again, so shake picking is only active in
        // mode 0.
        this.activity.lotteryBetManager.unregisterSensor();
        this.activity.tipView.setText("至多选择5个胆码");
        this.activity.dragTitleLayout.setVisibility(View.VISIBLE);
        this.activity.dragBallLayout.setVisibility(View.VISIBLE);
    }
}
