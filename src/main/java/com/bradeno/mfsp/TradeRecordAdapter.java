/*
 * Supplies rows for the payment and receive lists, one row per string map in records. The mode
 * string picks the text layout: mode 1 shows payee, reason, amount and status; mode 2 shows
 * reason, payer, amount and status. A map with an empty transseq is drawn as a no-record row, and
 * the item click listeners ignore such rows.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

class TradeRecordAdapter extends BaseAdapter {
	final AARecordActivity activity;
	int shownCount = 0;
	List<HashMap<String, String>> records;
	/**
	 * A mode other than 1 or 2 sets no text, so the row keeps what the inflated or recycled view
	 * already had.
	 */
	private String mode = "1";

	public TradeRecordAdapter(AARecordActivity activity, List<HashMap<String, String>> recordsitems, String mode) {
		this.activity = activity;
		this.records = recordsitems;
		this.mode = mode;
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int item) {

		return records.get(item);
	}

	/**
	 * The position itself is used as the row id.
	 */
	public long getItemId(int id) {
		return id;
	}

	public View getView(int pos, View convertview, ViewGroup arg2) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> itemtraderecords = (HashMap<String, String>) records.get(pos);
		LayoutInflater _inflater = LayoutInflater.from(activity);
		// A row layout is inflated only when there is no recycled view to reuse.
		if (convertview == null) {
			convertview = _inflater.inflate(R.layout.traderecorditem1, null);
		}
		TextView info = (TextView) convertview.findViewById(R.id.tradeinfo_item);
		TextView time = (TextView) convertview.findViewById(R.id.tradeinfo_time);
		TextView amount = (TextView) convertview.findViewById(R.id.tradeinfo_amount);
		TextView status = (TextView) convertview.findViewById(R.id.tradeinfo_status);
		if (mode.equals("1")) {

			if (itemtraderecords.get("transseq").equals("")) {
				info.setText("无记录");
			} else {
				info.setText("收款人：" + itemtraderecords.get("transmobilename"));
				time.setText(itemtraderecords.get("transreason"));
				// The amount gets the yuan suffix, e.g. 12.50 becomes 12.50元.
				amount.setText(itemtraderecords.get("transamount") + "元");
				status.setText(itemtraderecords.get("transstatus"));
			}
		} else if (mode.equals("2")) {

			if (itemtraderecords.get("transseq").equals("")) {
				info.setText("无记录");
			} else {
				info.setText("事项：" + itemtraderecords.get("transreason"));
				time.setText("付款人：" + itemtraderecords.get("transcusname"));
				amount.setText(itemtraderecords.get("transamount") + "元");
				status.setText(itemtraderecords.get("transstatus"));
			}
		}

		return convertview;
	}
}
