/*
 * Loads the receive tab's records (type "2") for receivePageNo on its own thread, between handler
 * messages 3 and 2.
 */
package com.bradeno.mfsp;

class ReceiveRefreshThread extends Thread
{
	final AARecordActivity activity;

	ReceiveRefreshThread(AARecordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.messageHandler.sendEmptyMessage(3);
		activity.loadRecords(activity.receivePageNo, "2");
		activity.messageHandler.sendEmptyMessage(2);
	}
}
