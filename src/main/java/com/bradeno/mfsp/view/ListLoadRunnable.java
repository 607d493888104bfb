/*
 * Background load: calls the callback's loadImages while holding the owner's listLock, waits on
 * that lock until notified, then appends the result and posts NotifyDataSetRunnable to the owner's
 * handler.
 */
package com.bradeno.mfsp.view;

import java.util.List;

class ListLoadRunnable implements Runnable {
	final IdNoClickListener owner;
	private final List images;
	private final PositiveClickListener adapter;

	ListLoadRunnable(IdNoClickListener owner,PositiveClickListener adapter, List images) {
		this.owner = owner;
		this.adapter = adapter;
		this.images = images;
	}

	@Override
	public void run() {
		AdapterCallback cb = adapter.getCallback();
		// Holding the lock before loadImages means a notify from another thread must wait for
		// wait() to release it, so it cannot be missed.
		synchronized (owner.state.listLock) {
			List tmp = cb.loadImages(images, owner.state.listLock);
			try {
				System.out.println("listLock wait......");
				owner.state.listLock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println("listLock awake......");
			// A null result appends nothing and posts nothing, so state.release() is not reached.
			if (tmp != null) {
				images.addAll(tmp);
				owner.state.handler.post(new NotifyDataSetRunnable(this,adapter));
			}

		}
	}
}
