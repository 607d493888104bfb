/*
 * Begins a company account transfer with an empty flag; the later confirm step repeats it with
 * "affirm".
 */
package com.bradeno.mfsp;

import android.view.View;

class CompAccountQueryClickListener implements android.view.View.OnClickListener {
	final TransfertoCompAccountActivity activity;

	CompAccountQueryClickListener(TransfertoCompAccountActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.submitTransfer("");
	}
}
