/*
 * Click listener that starts the card unbind. It shows a cancelable progress dialog and stores it
 * in activity.progressDialog, then starts UnBindRequestThread.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.view.View;

class UnBindClickListener implements View.OnClickListener
{
	final UnBindUPCardActivity activity;

	UnBindClickListener(UnBindUPCardActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// Assigned before the thread starts, because the thread dismisses this dialog on every
		// path.
		activity.progressDialog = ProgressDialog
				.show(activity.activity,
						"请稍候",
						"正在处理中.......",
						true, true);
		new UnBindRequestThread(this).start();
	}
}
