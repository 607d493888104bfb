/*
 * Click listener that calls ScanBuyActivity.loadItems, whichever view was clicked.
 */
package com.bradeno.mfsp;

import android.view.View;

class ScanBuyClickListener implements View.OnClickListener {
	final ScanBuyActivity activity;

	ScanBuyClickListener(ScanBuyActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.loadItems();
	}
}
