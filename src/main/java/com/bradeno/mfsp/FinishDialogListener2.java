/*
 * Dialog button listener that closes the UPNocardInfoActivity it was built with.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

class FinishDialogListener2 implements DialogInterface.OnClickListener
{
	final UPNocardInfoActivity activity;

	FinishDialogListener2(UPNocardInfoActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Any button that is wired to this listener finishes the activity, because `which` is never
	 * checked.
	 */
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}

}
