/*
 * Supplies the records list with one row per entry in the activity's records and reuses
 * convertView when it is given. Each row shows the subtitle in 【】 before the masked title, then a
 * status text. The label is shown as the time and the code as the amount with a 元 suffix, and the
 * icon is hidden.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.mfsp.helper.MaskUtils;
import com.bradeno.mfsp.vo.LabeledEntry;

class TransferRecordAdapter
	extends BaseAdapter
{
	final TransferRecordsActivity activity;
	/**
	 * RecordsHandler raises this when a page arrives, but getCount ignores it and uses
	 * records.size().
	 */
	int loadedCount = 0;

	TransferRecordAdapter(TransferRecordsActivity activity)
	{
		this.activity = activity;
	}

	public int getCount()
	{
		return this.activity.records.size();
	}

	/**
	 * Returns the boxed position rather than the record, so callers must index records themselves.
	 */
	public Object getItem(int position)
	{
		return Integer.valueOf(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		LabeledEntry record = (LabeledEntry) this.activity.records
				.get(position);
		LayoutInflater inflater = LayoutInflater
				.from(this.activity);
		if (convertView == null)
		{
			convertView = inflater.inflate(
					R.layout.transferrecorditem, null);
		}
		((TextView) convertView.findViewById(R.id.tradeinfo_item))
				.setText("【"
						+ record.getSubtitle()
						+ "】"
						+ MaskUtils
								.maskIdNumber(record.getTitle()));

		// status text is shown only for finished (2) or failed (-1) records
		((TextView) convertView.findViewById(R.id.tradeinfo_status))
				.setText(record.getDetailFive().equals("2")
						|| record.getDetailFive().equals("-1") ? record
						.getDetailFour() : "点击查询交易状态");
		((TextView) convertView.findViewById(R.id.tradeinfo_time))
				.setText(record.getLabel());
		((TextView) convertView.findViewById(R.id.tradeinfo_amount))
				.setText("金额：" + record.getCode() + "元");
		((ImageView) convertView.findViewById(R.id.trade_icon))
				.setVisibility(View.GONE);
		return convertView;
	}
}
