/*
 * Click listener that delegates to the repay activity's loadBankCards, ignoring the clicked view.
 */
package com.bradeno.mfsp;

import android.view.View;

class RepayCreditCardClickListener implements View.OnClickListener {
	final RepayCreditCardActivity parent;

	RepayCreditCardClickListener(RepayCreditCardActivity parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		parent.loadBankCards();
	}
}
