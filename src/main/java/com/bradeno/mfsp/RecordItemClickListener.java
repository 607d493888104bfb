/*
 * Opens TransferRecordDetailActivity for a tapped record with request code 2, passing the trade
 * code and the record as a Serializable. Before that it stores the tapped view in loadingView and
 * the position in selectedIndex.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class RecordItemClickListener
 implements AdapterView.OnItemClickListener {
	final TransferRecordsActivity activity;

	RecordItemClickListener(TransferRecordsActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions at or past records.size() are skipped, such as the loading footer row that the
		// list places after its records.
		if (position >= this.activity.records.size()) {
			return;
		}
		this.activity.loadingView = view;
		this.activity.selectedIndex = position;
		Intent intent = new Intent();
		intent.setClass(this.activity.activity,
				TransferRecordDetailActivity.class);
		intent.putExtra("tradecode", this.activity.tradeCode);
		intent.putExtra("recorditem", ((Serializable) this.activity.records
				.get(position)));
		this.activity.startActivityForResult(intent, 2);
	}
}
