/*
 * Click listener that calls the repay activity's submitRepay with an empty string, whatever view
 * was clicked.
 */
package com.bradeno.mfsp;

import android.view.View;

class RepayClearInputClickListener implements View.OnClickListener {
	final RepayCreditCardActivity parent;

	RepayClearInputClickListener(RepayCreditCardActivity parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		parent.submitRepay("");
	}
}
