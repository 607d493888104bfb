/*
 * Sends message 1 to LotteryActivity's handler every 30 seconds, starting at once. An interrupt
 * restores the flag and ends the loop. Any other exception is ignored and the loop goes on.
 */
package com.bradeno.mfsp;

public class PeriodicRefresher implements Runnable {

	/** 外部类的引用 */
	final LotteryActivity activity;
	
	public PeriodicRefresher(LotteryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		while (true) {
			try {
				activity.handler.sendEmptyMessage(1);
				Thread.sleep(30000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			} catch (Exception e) {
			}
		}
	}

}
