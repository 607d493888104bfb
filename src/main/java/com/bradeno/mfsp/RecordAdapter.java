/*
 * Adapts ChargeRecordActivity's records, a list of string maps the activity owns, to list rows;
 * RecordHandler notifies this adapter after the list grows. Each row shows four map values in the
 * shared trade record layout.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/**
 * 银联卡充值历史列表适配器：每行显示tradename、tradedate、trademoney和status。
 */
class RecordAdapter extends BaseAdapter {
	final ChargeRecordActivity activity;
	int itemCount = 0;

	RecordAdapter(ChargeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the activity's list live, so new records show as soon as the adapter is notified.
		return this.activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> item = this.activity.records.get(position);
		View itemView = convertView;
		if (itemView == null) {
			// Inflated only when no recycled row is passed; a reused row keeps its children and
			// just gets new text below.
			itemView = LayoutInflater.from(this.activity).inflate(R.layout.traderecorditem1, null);
		}
		((TextView) itemView.findViewById(R.id.tradeinfo_item)).setText(item.get("tradename"));
		((TextView) itemView.findViewById(R.id.tradeinfo_time)).setText(item.get("tradedate"));
		((TextView) itemView.findViewById(R.id.tradeinfo_amount)).setText(item.get("trademoney"));
		((TextView) itemView.findViewById(R.id.tradeinfo_status)).setText(item.get("status"));
		return itemView;
	}
}
