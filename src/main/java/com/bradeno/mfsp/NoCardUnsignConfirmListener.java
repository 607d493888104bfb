/*
 * Positive-button handler for the unsign confirmation dialog. It closes the dialog and then
 * submits through the activity held by the parent click listener.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class NoCardUnsignConfirmListener implements DialogInterface.OnClickListener
{
	final NoCardUnsignClickListener parent;

	NoCardUnsignConfirmListener(NoCardUnsignClickListener parent)
	{
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// The activity is reached through the parent listener, which holds the
		// UPNocardInfoActivity reference.
		parent.activity.submit();

	}

}
