/*
 * Click listener that passes the tap to UpdateActivity.openMarket().
 */
package com.bradeno.mfsp;

import android.view.View;

class UpdateClickListener implements View.OnClickListener
{
	final UpdateActivity activity;

	UpdateClickListener(UpdateActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.openMarket();
	}
}
