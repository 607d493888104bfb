/*
 * Click listener that closes UnBindUPCardActivity without unbinding anything.
 */
package com.bradeno.mfsp;

import android.view.View;

class UnBindCancelClickListener implements View.OnClickListener
{
	final UnBindUPCardActivity activity;

	UnBindCancelClickListener(UnBindUPCardActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
