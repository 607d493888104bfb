/*
 * Back-button listener for the order detail screen that opens OrderRecordsActivity and then
 * finishes the detail screen, so it is not left on the back stack behind the records.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class ScanBuyBackListener implements View.OnClickListener {
	final ScanBuyOrderDetialActivity activity;

	ScanBuyBackListener(ScanBuyOrderDetialActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.activity.activity, OrderRecordsActivity.class);
		this.activity.startActivity(intent);
		this.activity.activity.finish();
	}
}
