/*
 * Starts a fresh first-page nearby search when the device is shaken, after sending message 5.
 * lastShakeTime, stamped by NearbyPageThread when a search ends, is what the three-second throttle
 * compares against. Any exception is swallowed.
 */
package com.bradeno.mfsp;

import java.util.Date;

import com.bradeno.mfsp.callback.ShakeCallback;

class ShakeRefreshCallback implements ShakeCallback {

	final ShakeListActivity activity;
	
	ShakeRefreshCallback(ShakeListActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onShake() {
		try {
			Date date = new Date();
			// ignore shakes within 3 seconds of the last search
			if (date.getTime() - activity.lastShakeTime > 3000) {
				activity.handler.sendEmptyMessage(5);
				activity.fetchPage(1, true, true);
			}
		} catch (Exception e) {
		}
	}
}
