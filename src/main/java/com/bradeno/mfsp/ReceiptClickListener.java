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

	ReceiptClickListener(TransferRecordDetailActivity paramTransferRecordDetailActivity) {
		this.activity = paramTransferRecordDetailActivity;
	}

	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity.activity,
				RecordReceiptActivity.class);
		localIntent.putExtra("transid", this.activity.recordItem
				.getDetailThree());
		localIntent.putExtra("tradeType", "158");
		this.activity.startActivity(localIntent);
	}
}
