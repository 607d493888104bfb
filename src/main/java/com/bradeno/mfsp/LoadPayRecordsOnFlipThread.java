/*
 * Thread started by ShowNextPageListener that sends message 4 to put the footer on the pay list,
 * then loads the current pay page with type "1". It sends no completion message of its own.
 */
package com.bradeno.mfsp;

class LoadPayRecordsOnFlipThread extends Thread {
	final ShowNextPageListener listener;

	LoadPayRecordsOnFlipThread(ShowNextPageListener listener) {
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.activity.handler.sendEmptyMessage(4);
		listener.activity.loadPage(listener.activity.payPageNo,
				"1");
	}
}
