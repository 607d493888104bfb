package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Opens the detail for a tapped record. The tapped view and index are stored on the activity
 * first.
 */
class RecordItemClickListener
 implements AdapterView.OnItemClickListener {
	final TransferRecordsActivity activity;

	RecordItemClickListener(TransferRecordsActivity paramTransferRecordsActivity) {
		this.activity = paramTransferRecordsActivity;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		if (paramInt >= this.activity.records.size()) {
			return;
		}
		this.activity.loadingView = paramView;
		this.activity.selectedIndex = paramInt;
		Intent localIntent = new Intent();
		localIntent.setClass(this.activity.activity,
				TransferRecordDetailActivity.class);
		localIntent.putExtra("tradecode", this.activity.tradeCode);
		// The record is sent as a Serializable extra, so items in records must implement it.
		localIntent.putExtra("recorditem", ((Serializable) this.activity.records
				.get(paramInt)));
		this.activity.startActivityForResult(localIntent, 2);
	}
}
