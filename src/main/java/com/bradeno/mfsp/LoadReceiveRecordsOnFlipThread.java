/*
 * Thread started by ShowPreviousPageListener that sends message 3 to put the footer on the receive
 * list, then loads the current receive page with type "2". It sends no completion message itself.
 */
package com.bradeno.mfsp;

class LoadReceiveRecordsOnFlipThread extends Thread {
	final ShowPreviousPageListener listener;

	LoadReceiveRecordsOnFlipThread(ShowPreviousPageListener listener) {
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.activity.handler.sendEmptyMessage(3);
		listener.activity.loadPage(listener.activity.receivePageNo,
				"2");
	}
}
