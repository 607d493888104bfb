/*
 * Click listener that passes the tap to UpChargeActivity.loadBanks().
 */
package com.bradeno.mfsp;

import android.view.View;

class UpChargeClickListener implements View.OnClickListener
{
	final UpChargeActivity activity;

	UpChargeClickListener(UpChargeActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.loadBanks();
	}
}
