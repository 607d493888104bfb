/*
 * Requests the next nearby page through fetchPage with both flags false, but only while
 * currentPage is below pageSize. For example, page 2 of 3 fetches page 3, and page 3 of 3 does
 * nothing.
 */
package com.bradeno.mfsp;

import android.view.View;

class NextPageClickListener5 implements View.OnClickListener {

	final ShakeListActivity activity;
	
	NextPageClickListener5(ShakeListActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.currentPage < activity.pageSize) {
			activity.fetchPage(activity.currentPage + 1, false, false);
		}
	}
}
