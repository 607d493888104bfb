/*
 * Handles the receive tab click for AARecordActivity by moving its ViewFlipper back with the
 * left-hand cascade animations and setting currentTab to 1.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

/**登记AA项页面标签页点击监听器*/
class ReceiveTabClickListener implements View.OnClickListener {
	final AARecordActivity activity;
	private final ViewFlipper flipper;

	ReceiveTabClickListener(AARecordActivity aaRecordActivity,
			ViewFlipper viewflipper) {
		activity=aaRecordActivity;
		flipper = viewflipper;
	}

	@Override
	public void onClick(View v) {
		// Acts only from tab 0. It switches to tab 1 with the left cascade animation.
		if (activity.currentTab == 0) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.cascade_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.cascade_left_out));
			flipper.showPrevious();
			activity.currentTab = 1;
			// currentTab is set first so updateTabStyle draws the receive tab as the selected one.
			activity.updateTabStyle();
			// The condition is always true, so only the empty-list test below decides whether
			// records load.
			if("1".equals("1")){
				// Records are fetched only the first time, while receiveItems is still empty.
				// Later visits reuse them.
				if(activity.receiveItems.size()==0){
	            	RecordsInitThread roundthread = new RecordsInitThread(this);
	                roundthread.start();// 开启线程   
	            }
			}
		}

	}
}
