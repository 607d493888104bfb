package com.bradeno.mfsp;

class RecordThread extends Thread
{
	final AARecordActivity activity;

	RecordThread(AARecordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.messageHandler.sendEmptyMessage(3);
		activity.loadRecords(activity.receivePageNo, "2");
		activity.messageHandler.sendEmptyMessage(1);
	}
}
