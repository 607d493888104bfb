/*
 * Click listener that calls submitTransfer with an empty marker, unlike the "affirm" marker sent
 * from the confirmation dialog.
 */
package com.bradeno.mfsp;

import android.view.View;

class ClearClickListener2 implements View.OnClickListener {
	final TransfertoGripayActivity activity;

	ClearClickListener2(TransfertoGripayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.submitTransfer("");
	}

}
