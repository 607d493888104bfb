package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;

/**
 * Opens the receipt for this order. detailThree holds the transid that is also sent as cstransorderid in
 * the status query.
 */
class ReceiptClickListener
 implements View.OnClickListener {
	final TransferRecordDetailActivity activity;

	ReceiptClickListener(TransferRecordDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(this.activity.activity,
				RecordReceiptActivity.class);
		intent.putExtra("transid", this.activity.recordItem
				.getDetailThree());
		intent.putExtra("tradeType", "158");
		this.activity.startActivity(intent);
	}
}
