/*
 * Starts ListLoadRunnable on a new thread with the adapter's items once the last item comes into
 * view. The loading flag, in the state shared with PositiveClickListener, blocks a second start
 * until release clears it.
 */
package com.bradeno.mfsp.view;

import android.widget.AbsListView;

/**
 * 列表滚到最后一项时用ListLoadRunnable加载下一批，上一批没加载完时不再开始
 */
public class IdNoClickListener implements AbsListView.OnScrollListener {
	final PositiveClickListener adapter;
	final LazyLoadState state;

	public IdNoClickListener(PositiveClickListener adapter) {
		this.adapter = adapter;
		this.state = adapter.state;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount > 0 keeps an empty list, where 0 + 0 == 0, from triggering a load.
		if (totalItemCount > 0
				&& firstVisibleItem + visibleItemCount == totalItemCount
				&& !state.loading) {
			state.loading = true;
			new Thread(new ListLoadRunnable(this, adapter, adapter.getItems()))
					.start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
