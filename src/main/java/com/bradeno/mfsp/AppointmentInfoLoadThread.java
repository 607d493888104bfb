/*
 * Fetches nothing and only sends what 0 to the handler, which dismisses the progress dialog.
 */
package com.bradeno.mfsp;

class AppointmentInfoLoadThread extends Thread {
	final AppointmentInfoActivity activity;

	AppointmentInfoLoadThread(AppointmentInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
