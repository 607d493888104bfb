/*
 * List adapter over activity.records, where each record is a string map for one patient. getView
 * always shows sickname, and shows birth date and sex only for rows that carry paycusno.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

class AppointRecordAdapter extends BaseAdapter {
	final AppointRecordActivity activity;
	int selectedIndex = 0;		// 当前的所处的条目

	AppointRecordAdapter(AppointRecordActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return this.activity.records.size();
	}

	public Object getItem(int position) {
		return this.activity.records.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> map = (Map<String, String>) this.activity.records.get(position);
		LayoutInflater inflater = LayoutInflater.from(activity);
		// A recycled row view is reused when one is given; all three text fields are always
		// rewritten, so values from an earlier row never show.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.traderecorditem1, null);
		}
		((TextView) convertView.findViewById(R.id.tradeinfo_item)).setText(map.get("sickname").toString());
		
		// The no-data placeholder has no paycusno, so its time and amount fields are blanked;
		// sicksex 1 shows 男 and any other value shows 女.
		if (map.containsKey("paycusno"))
		{
			((TextView) convertView.findViewById(R.id.tradeinfo_time)).setText(map.get("sickbirth").toString());
			((TextView) convertView.findViewById(R.id.tradeinfo_amount)).setText(map.get("sicksex").toString().equals("1") ? "男" : "女");
		}
		else
		{
			((TextView) convertView.findViewById(R.id.tradeinfo_time)).setText("");
			((TextView) convertView.findViewById(R.id.tradeinfo_amount)).setText("");
		}
		return convertView;
	}
}
