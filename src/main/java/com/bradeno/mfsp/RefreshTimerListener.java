/*
 * Reacts to a shake while tab 2 is shown. If more than 3000 ms have passed since lastClickTime, it
 * sends code 5 to the handler and starts a fresh nearby search of page 1 with sound.
 */
package com.bradeno.mfsp;

import java.util.Date;

import com.bradeno.mfsp.callback.ShakeCallback;

class RefreshTimerListener implements ShakeCallback {
	final ContactListActivity activity;

	RefreshTimerListener(ContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		try {
			if (activity.tabIndex == 2) {
				Date date=new Date();
				long time=date.getTime()-activity.lastClickTime;	
				// A shake 2.5 s after the last stamp is ignored, while one at 3.2 s runs.
				if(time>3000){
					activity.handler.sendEmptyMessage(5);
					activity.loadContacts(1, true,true);
				}
			}
		} catch (Exception e) {

		}
	}
}
