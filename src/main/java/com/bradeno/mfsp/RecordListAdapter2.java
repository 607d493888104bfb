/*
 * List adapter over a list of string maps, one per transaction record, drawing each row into the
 * traderecorditem1 layout. The type given at construction decides the text: "1" shows payee,
 * reason, amount and status, while "2" shows matter, payer, amount and status. Rows with an empty
 * transseq show only a no-record text. loadedCount is not read in this class.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

class RecordListAdapter2 extends BaseAdapter {
	final CopyOfAARecordActivity activity;

	/**
	 * Defaults to "1", but the constructor always overwrites it. With any value other than "1" or
	 * "2", getView leaves the row's texts unset.
	 */
	private String type = "1";

	/**
	 * The caller's list is kept, not copied, so items added to it appear after
	 * notifyDataSetChanged.
	 */
	List items = null;

	int loadedCount = 0;

	public RecordListAdapter2(CopyOfAARecordActivity activity, List items, String type) {
		this.activity = activity;
		this.items = items;
		this.type = type;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are simply positions, so they change when rows are inserted before them.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		// Each item must be a HashMap<String,String> that holds a transseq key, since both
		// branches read it.
		HashMap<String, String> item = (HashMap<String, String>) items
				.get(position);
		LayoutInflater factory = LayoutInflater.from(activity);
		View view = convertView;
		// A recycled convertView is reused as is, avoiding a new inflate per row.
		if (convertView == null)
		{
			view = factory.inflate(R.layout.traderecorditem1, null);
		}
		TextView infoView = (TextView) view
				.findViewById(R.id.tradeinfo_item);
		TextView timeView = (TextView) view
				.findViewById(R.id.tradeinfo_time);
		TextView amountView = (TextView) view
				.findViewById(R.id.tradeinfo_amount);
		TextView statusView = (TextView) view
				.findViewById(R.id.tradeinfo_status);
		if (type.equals("1"))
		{
			// 列表项：收款人 事由 金额 状态
			if (item.get("transseq").equals(""))
			{
				// Placeholder text for an item whose transseq is empty.
				infoView.setText("无记录");
			}
			else
			{
				infoView.setText("收款人：" + item.get("transmobilename"));
				timeView.setText(item.get("transreason"));
				// The amount gets a yuan suffix; e.g. "12.50" shows as "12.50元".
				amountView.setText(item.get("transamount") + "元");
				statusView.setText(item.get("transstatus"));
			}
		}
		else if (type.equals("2"))
		{
			// 列表项：事项 付款人 金额 状态
			if (item.get("transseq").equals(""))
			{
				infoView.setText("无记录");
			}
			else
			{
				infoView.setText("事项：" + item.get("transreason"));
				timeView.setText("付款人：" + item.get("transcusname"));
				amountView.setText(item.get("transamount") + "元");
				statusView.setText(item.get("transstatus"));
			}
		}
		return view;
	}
}
