package com.bradeno.mfsp.view;

import android.view.View;

/**
 * Loads the image for one position and hands it to the handler only if the view still shows that
 * position.
 */
class ImageLoadRunnable implements Runnable {
	final PositiveClickListener adapter;
	private final View view;
	private final int position;

	ImageLoadRunnable(PositiveClickListener adapter,View view,int position) {
		this.view = view;
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void run() {
		System.out.println("wait image..........");
		// Skip if the view has been recycled for another position
		if((Integer)adapter.positions.get(view)==position){
			// bindImage runs while imageLock is held, so its notify cannot come before the wait.
			synchronized (adapter.state.imageLock) {
				adapter.callback.bindImage(adapter.items.get(position), adapter.state.imageLock);
				try {
					// bindImage must notify imageLock when done, or this thread blocks.
					adapter.state.imageLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Checked again after the wait, since the view may have moved to another position
			// meanwhile.
			if((Integer)adapter.positions.get(view)==position){
				System.out.println("awake.................");
				adapter.state.handler.post(new ImageSetRunnable(this,position,view));
			}
		}
	}
}
