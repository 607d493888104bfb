/*
 * Click listener for UpdateActivity whose onClick takes no action when the view is tapped.
 */
package com.bradeno.mfsp;

import android.view.View;

class UpdateIgnoreClickListener implements View.OnClickListener
{
	final UpdateActivity activity;

	UpdateIgnoreClickListener(UpdateActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
	}
}
