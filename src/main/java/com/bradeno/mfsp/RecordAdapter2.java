/*
 * List adapter that reads the activity's records list directly, one row per map. Adding to records
 * and calling notifyDataSetChanged is therefore enough to update the list.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

class  RecordAdapter2 extends BaseAdapter{
	/**
	 * Set from outside by the record handler, which raises it to the record count after each page
	 * load.
	 */
	int loadedCount = 0;
	final PayFeeRecordActivity activity;

	RecordAdapter2(PayFeeRecordActivity payfeeRecordActivity) {
		this.activity = payfeeRecordActivity;
	}

	@Override
	public int getCount() {
		return activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {

       Map<String, String> tradeItem = (Map<String, String>) activity.records.get(position);
       LayoutInflater layoutInflater = LayoutInflater.from(activity); 
       
       // Reuses the recycled row when one is given. Only a null convertView inflates
       // traderecorditem1.
       if (convertView == null) {
          convertView = layoutInflater.inflate(R.layout.traderecorditem1, null);
       }
       
       TextView tradeinfo_item = (TextView) convertView.findViewById(R.id.tradeinfo_item);
       // Each row needs account_no, company_name and account_name, because a missing key makes
       // toString throw. account_no goes to tradeinfo_item.
       tradeinfo_item.setText(tradeItem.get("account_no").toString());
	   
       TextView tradeinfo_time = (TextView) convertView.findViewById(R.id.tradeinfo_time);
       // company_name is shown in the view with id tradeinfo_time.
       tradeinfo_time.setText(tradeItem.get("company_name").toString());
 
       TextView tradeinfo_amount = (TextView) convertView.findViewById(R.id.tradeinfo_amount);
          
       // account_name is shown in the view with id tradeinfo_amount.
       tradeinfo_amount.setText(tradeItem.get("account_name").toString());
	     
       return convertView;
	}
}
