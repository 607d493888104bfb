/*
 * Turns the order maps kept in ScanBuyOrderListActivity.orders into list rows. It reads that field
 * on every call, so the count and rows follow whatever list ScanBuyOrderLoadThread last stored
 * there. Each row fills four text views from a map's proName, payAmount, createTime and busiStatus
 * values. The time text has any literal "null" removed, so a JSON null rendered as text shows
 * blank.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

class OrderListAdapter extends BaseAdapter {
	final ScanBuyOrderListActivity activity;
	int shownCount;

	OrderListAdapter(ScanBuyOrderListActivity activity) {
		super();
		
		this.shownCount = 0;
		this.activity = activity;
	}

	public int getCount() {
		return this.activity.orders.size();
	}

	public Object getItem(int position) {
		// Returns the position rather than the map; callers that need the order read
		// activity.orders directly, as ScanBuyOrderItemClickListener does.
		return position;
	}

	public long getItemId(int position) {
		return ((long) position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap item = (HashMap) this.activity.orders.get(position);
		LayoutInflater inflater = LayoutInflater.from(this.activity.activity);
		// A recycled row passed in by the list is reused, and the layout is inflated only when
		// convertView is null.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.traderecorditem1, null);
		}
		
		((TextView) convertView.findViewById(R.id.tradeinfo_item)).setText(((String) item.get("proName")));
		TextView textView = (TextView) convertView.findViewById(R.id.tradeinfo_amount);
		
		// An empty payAmount shows as blank rather than a bare currency suffix; otherwise "12.5"
		// becomes "12.5元".
		String amountText =  ((String) item.get("payAmount")).equals("") ? "" : 
			new StringBuilder(String.valueOf(((String) item.get("payAmount")))).append("元").toString() ;
		
		textView.setText(amountText);
		textView = (TextView) convertView.findViewById(R.id.tradeinfo_status);
		String status = (String) item.get("busiStatus");
		
		((TextView) convertView.findViewById(R.id.tradeinfo_time)).setText(((String) item.get("createTime")).replace("null", ""));
		
		// Codes 00 and 19 both map to the same unpaid label, and 09 and 10 each get their own
		// label; any other code is shown unchanged.
		boolean isUnpaid = status.equals("00");
		if(isUnpaid){
			status =  "未支付";
		}else if (status.equals("09")) {
			status =  "预订失败";
		}else if (status.equals("10")) {
			status =  "已支付";
		}else if(status.equals("19")){
			status =  "未支付";
		}
		
		textView.setText(status);
		return convertView;
	}
}
