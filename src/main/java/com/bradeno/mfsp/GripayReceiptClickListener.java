/*
 * Opens RecordReceiptActivity for the shown record. It passes the record map's orderid value, cast
 * to String, as transid, together with the fixed trade type "201".
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

class GripayReceiptClickListener
 implements View.OnClickListener {
	final TransferToGripayRecordDetailActivity activity;

	GripayReceiptClickListener(TransferToGripayRecordDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.activity.activity,
				RecordReceiptActivity.class);
		intent.putExtra("transid", (String) this.activity.recordItem
				.get("orderid"));
		intent.putExtra("tradeType", "201");
		this.activity.startActivity(intent);
	}
}
