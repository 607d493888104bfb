/*
 * Sleeps two seconds, then sends message 1 to the owner's handler. An interrupt ends the wait
 * early, but the message is still sent.
 */
package com.bradeno.mfsp.helper;

/**
 * 列表滚到底时加载下一页：停一会儿让底部的"加载中..."显示出来，然后通知ListLoadHandler(消息1)
 * 多显示10项
 */
class LoadReceiveThread extends Thread {
	final ListViewForLoading owner;

	LoadReceiveThread(ListViewForLoading owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		owner.handler.sendEmptyMessage(1);
	}
}
