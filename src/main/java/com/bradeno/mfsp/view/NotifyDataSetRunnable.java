/*
 * On the owner's handler after a list load: refreshes the adapter, prints item counts, then
 * releases the owner's state.
 */
package com.bradeno.mfsp.view;

class NotifyDataSetRunnable implements Runnable {
	private final PositiveClickListener adapter;
	final ListLoadRunnable loadTask;

	NotifyDataSetRunnable(ListLoadRunnable loadTask,PositiveClickListener adapter) {
		this.loadTask=loadTask;
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
		System.out.println(adapter.getCount());
		System.out.println(adapter.getItems().size());
		// Release comes after the refresh, so the adapter already reflects the appended items.
		loadTask.owner.state.release();
	}
}
