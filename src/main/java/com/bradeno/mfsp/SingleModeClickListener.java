/*
 * Switches back to plain red-and-blue play: sets playMode 0, clears selections, refreshes tabs,
 * turns the shake sensor on and hides the drag area.
 */
package com.bradeno.mfsp;

import android.view.View;

class SingleModeClickListener implements View.OnClickListener {
    final LotteryActivity activity;

    SingleModeClickListener(LotteryActivity lotteryActivity) {
        this.activity = lotteryActivity;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 lifts the banker cap in RedBallClickListener and hides the drag area.
        this.activity.playMode = 0;
        this.activity.resetBalls();
        this.activity.refreshModeTabs();
        this.activity.tipView.setText("至少选择6个红球");
        // Shake picking is enabled only in this mode; MultipleModeClickListener unregisters it.
        this.activity.lotteryBetManager.registerSensor();
        this.activity.dragTitleLayout.setVisibility(View.GONE);
        this.activity.dragBallLayout.setVisibility(View.GONE);
    }
}
