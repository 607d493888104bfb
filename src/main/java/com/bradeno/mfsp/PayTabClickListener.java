/*
 * Handles the pay tab click for AARecordActivity by moving its ViewFlipper forward with the
 * right-hand cascade animations and setting currentTab so updateTabStyle redraws the tab headers.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

/**
 * Switches from tab 1 to tab 0 with the cascade animations. Clicks while already on tab 0 do
 * nothing.
 */
class PayTabClickListener implements View.OnClickListener {

    final AARecordActivity activity;
    private final ViewFlipper flipper;

    PayTabClickListener(AARecordActivity ac, ViewFlipper vf) {
        activity = ac;
        flipper = vf;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentTab == 1) {
            flipper.setInAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.cascade_right_in));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.cascade_right_out));
            // showNext here pairs with showPrevious in ReceiveTabClickListener, so the two
            // listeners move the flipper back and forth between the tabs.
            flipper.showNext();
            activity.currentTab = 0;
            // currentTab is set before updateTabStyle so the style matches the new tab.
            activity.updateTabStyle();
            // never true, so this load is switched off
            if ("1".equals("2")
                    && activity.payItems.size() == 0) {
                new ProceedTransferThread(this).start();
            }
        }
    }
}
