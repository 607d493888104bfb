/*
 * Activity that shows a list which grows as the user scrolls to the bottom. initViews builds a
 * footer with a spinner and loading text, attaches it to the ListView and listens for scrolls.
 * Reaching the end starts a LoadReceiveThread unless one is still running. ListLoadHandler, held
 * in handler, shares the adapter with this activity and changes its pageCount or removes the
 * footer.
 */
package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradeno.mfsp.R;

public class ListViewForLoading extends Activity implements AbsListView.OnScrollListener {

	/**
	 * The adapter, the ListView and the footer are package-visible so that ListLoadHandler can
	 * reach them.
	 */
	PagedListAdapter adapter = new PagedListAdapter(this);
	ListView tv;
	LinearLayout footer;
	private Thread loadThread;
	private ProgressBar progressBar;
	private LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	private void initViews() {
		LinearLayout loadLayout = new LinearLayout(this);
		loadLayout.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(this);
		progressBar.setPadding(0, 0, 15, 0);
		loadLayout.addView(progressBar, wrapParams);

		TextView loadText = new TextView(this);
		loadText.setText("加载中...");
		loadText.setGravity(Gravity.CENTER_VERTICAL);
		loadLayout.addView(loadText, matchParams);
		loadLayout.setGravity(Gravity.CENTER);

		footer = new LinearLayout(this);
		footer.addView(loadLayout, wrapParams);
		footer.setGravity(Gravity.CENTER);
		// findViewById depends on setContentView, so initViews must run after it in onCreate.
		tv = (ListView) this.findViewById(R.id.tv);
		// addFooterView is called before setAdapter, which is the order older ListView
		// implementations require. The footer also counts toward totalItemCount: with 10 rows, the
		// total is 11 and loading starts once the footer is visible.
		tv.addFooterView(footer);
		tv.setAdapter(adapter);
		tv.setOnScrollListener(this);
	}

	Handler handler = new ListLoadHandler(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listviewmain);
		initViews();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			// Scroll events keep arriving while the list sits at the bottom. Without this check
			// each event would start another thread.
			if (loadThread == null || !loadThread.isAlive()) {
				loadThread = new LoadReceiveThread(this);
				loadThread.start();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
