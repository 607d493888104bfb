package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

/**
 * Opens the receipt with recordItem's "orderid", which must be a String for the cast. It passes
 * tradeType "201", where the other detail screen passes "158".
 */
class GripayReceiptClickListener
 implements View.OnClickListener {
	final TransferToGripayRecordDetailActivity activity;

	GripayReceiptClickListener(TransferToGripayRecordDetailActivity paramTransferToGripayRecordDetailActivity) {
		this.activity = paramTransferToGripayRecordDetailActivity;
	}

	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity.activity,
				RecordReceiptActivity.class);
		localIntent.putExtra("transid", (String) this.activity.recordItem
				.get("orderid"));
		localIntent.putExtra("tradeType", "201");
		this.activity.startActivity(localIntent);
	}
}
