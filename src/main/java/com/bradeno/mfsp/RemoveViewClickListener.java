/*
 * When clicked, removes the row view it was built with from the activity's userListLayout.
 */
package com.bradeno.mfsp;

import android.view.View;

class RemoveViewClickListener implements View.OnClickListener {
	final CopyOfAAPayNewActivity activity;

	private final View view;

	RemoveViewClickListener(CopyOfAAPayNewActivity activity, View v) {
		this.activity = activity;
		this.view = v;
	}

	@Override
	public void onClick(View v) {
		activity.userListLayout.removeView(view);
	}
}
