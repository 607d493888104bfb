/*
 * Feeds activity.records into a list view, one row per record map, filling description, amount,
 * status label and creation time. The list is read on every call, so replacing activity.records
 * and notifying the adapter refreshes the rows. getItem and getItemId both return the position, so
 * callers index activity.records themselves, as the row click listener does.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 交易记录列表的Adapter
 */
class OrderRecordsAdapter extends BaseAdapter {

	int selectedIndex = 0;
	final OrderRecordsActivity activity;
	
	OrderRecordsAdapter(OrderRecordsActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * 获取数据条数
	 */
	@Override
	public int getCount() {
		return activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/******************************************************************
	 * 获取当前行的视图对象
	 ******************************************************************/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HashMap<String, Object> map = activity.records.get(position);

		LayoutInflater mInflater = LayoutInflater.from(activity.activity);
		// Only a null convertView inflates a new row; recycled rows are reused, and all four
		// fields are set below so no text from the previous row remains.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.traderecorditem1, null);
		}

		TextView tradeinfo_item = (TextView) convertView.findViewById(R.id.tradeinfo_item);
		TextView tradeinfo_amount = (TextView) convertView.findViewById(R.id.tradeinfo_amount);
		TextView tradeinfo_status = (TextView) convertView.findViewById(R.id.tradeinfo_status);
		TextView tradeinfo_time = (TextView) convertView.findViewById(R.id.tradeinfo_time);

		// Every key read here must hold a String; a missing amountFmt, busiStatus or createTimeFmt
		// makes the equals or replace call throw.
		tradeinfo_item.setText((String) map.get("tradeDesc"));

		String amount1 = ((String) map.get("amountFmt"));
		// An amount of "12.50" shows as "12.50元", while an empty amount stays empty instead of
		// showing the currency sign alone.
		tradeinfo_amount.setText(amount1.equals("") ? "" : amount1 + "元");
		
		// Known codes become their label, e.g. "10" shows 已支付 and both "00" and "19" show 未支付; any
		// other code is displayed exactly as received.
		String businessStatus = (String) map.get("busiStatus");
		if (businessStatus.equals("00")){
			businessStatus = "未支付";
		} else if (businessStatus.equals("09")) {
			businessStatus = "预订失败";
		} else if (businessStatus.equals("10")) {
			businessStatus = "已支付";
		} else if (businessStatus.equals("19")) {
			businessStatus = "未支付";
		} else if (businessStatus.equals("20")) {
			businessStatus = "已使用";
		} else if (businessStatus.equals("29")) {
			businessStatus = "使用失败";
		} else if (businessStatus.equals("30")) {
			businessStatus = "支付过期";
		} else if (businessStatus.equals("98")) {
			businessStatus = "处理中";
		}
		
		tradeinfo_status.setText(businessStatus);

		// Removes every occurrence of "null", so a JSON null time, which arrives as the string
		// "null", shows blank.
		tradeinfo_time.setText(((String) map.get("createTimeFmt")).replace("null", ""));
		

		return convertView;
	}
}
