/*
 * Renders AppointmentListActivity.dayList, the HashMap rows filled by DoctorScheduleLoadThread,
 * into traderecorditem1 views. The adapter reads that shared list live, so the count and rows
 * follow whatever the list holds when the view asks.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

class DoctorListAdapter extends BaseAdapter {

	final AppointmentListActivity activity;

	int selected = 0;

	DoctorListAdapter(AppointmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.dayList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.dayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		@SuppressWarnings("unchecked")
		HashMap<String, String> item = (HashMap<String, String>) this.activity.dayList.get(position);

		LayoutInflater inflater = LayoutInflater.from(this.activity.activity);
		// A recycled view is reused when the list passes one in; otherwise a new one is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.traderecorditem1, null);
		}

		// 无医生信息的条目只显示名称
		((TextView) convertView.findViewById(R.id.tradeinfo_item))
				.setText(((String) item.get("doctorName")).toString());
		// Only doctor rows fill the grade, period and booking-status fields. An allowOrder of
		// "false" shows "不可预约", and any other value shows "可预约".
		if (item.containsKey("doctorId")) {
			((TextView) convertView.findViewById(R.id.tradeinfo_time))
					.setText(((String) item.get("gradeName")).toString());
			((TextView) convertView.findViewById(R.id.tradeinfo_amount))
					.setText(((String) item.get("time")).toString());
			((TextView) convertView.findViewById(R.id.tradeinfo_status))
					.setText(((String) item.get("allowOrder")).equals("false") ? "不可预约"
							: "可预约");
		}

		return convertView;
	}

}
