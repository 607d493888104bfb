/*
 * Posted to the adapter's handler once an image is bound, it applies the item at the stored
 * position to the stored view through the callback.
 */
package com.bradeno.mfsp.view;

import android.view.View;

class ImageSetRunnable implements Runnable {
	final ImageLoadRunnable task;
	private final int position;
	private final View view;

	ImageSetRunnable(ImageLoadRunnable task,int position,View view) {
		this.task=task;
		this.position=position;
		this.view=view;
	}

	@Override
	public void run() {
		System.out.println("download Image is set");
		task.adapter.callback.applyImage(task.adapter.items.get(position), view);
	}
}
