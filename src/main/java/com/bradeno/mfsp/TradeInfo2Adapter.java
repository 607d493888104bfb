/*
 * Renders TradeInfo2Activity's trade records as list rows built in code. Each row is a vertical
 * layout: the trade name on the left and the trade date on the right of a top line, with the
 * amount beneath. The count comes from itemCount, not from the size of items, so new rows appear
 * only when TradeInfo2MessageHandler raises that count after a page loads.
 */
package com.bradeno.mfsp;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

class TradeInfo2Adapter extends BaseAdapter {
	final TradeInfo2Activity activity;
	
	/**
	 * The number of rows the list shows. It can lag behind activity.items until the handler syncs
	 * it.
	 */
	int itemCount=0;
	
	
	TradeInfo2Adapter(TradeInfo2Activity tradeInfo2Activity) {
		activity=tradeInfo2Activity;
	}

	public int getCount() {
		return itemCount;
	}
	/**
	 * Returns the position itself, not the record.
	 */
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertview, ViewGroup parent) {
		
			
		 // Each entry of items must be a map holding tradename, tradedate and trademoney. A
		 // missing key makes the toString calls below throw.
		 @SuppressWarnings("unchecked")
		Map<String, Object> vo = (Map<String, Object>) (activity.items.get(position));
		View itemView = convertview;
	
		// Views are built only when no recycled row is offered. The ids 11, 33 and 22 let
		// findViewById below find the name, date and amount views in either a fresh or a recycled
		// row.
		if (convertview == null) {
			LinearLayout itemLayout = new LinearLayout(activity);
			itemView = itemLayout;
			itemLayout.setOrientation(LinearLayout.VERTICAL);
	
			LinearLayout layout1 = new LinearLayout(activity.activity);
			layout1.setOrientation(LinearLayout.HORIZONTAL);
	
			LinearLayout llLeft = new LinearLayout(activity.activity);
			llLeft.setOrientation(LinearLayout.HORIZONTAL);
			llLeft.setGravity(Gravity.LEFT);
			TextView txt1 = new TextView(activity.activity);
			txt1.setGravity(Gravity.CENTER_HORIZONTAL);
			txt1.setId(11);
			txt1.setTextColor(activity.getResources().getColor(R.color.txt_label_black));
			// The name box wraps its content, and the date box fills the rest of the line with its
			// text pushed right.
			llLeft.addView(txt1, activity.wrapParams);
			layout1.addView(llLeft, activity.wrapParams);
			
			LinearLayout llRight = new LinearLayout(activity.activity);
			llRight.setOrientation(LinearLayout.HORIZONTAL);
			llRight.setGravity(Gravity.RIGHT);
			TextView txt2 = new TextView(activity.activity);
			txt2.setGravity(Gravity.RIGHT);
			txt2.setId(33);
	
			llRight.addView(txt2, activity.matchWrapParams);
			layout1.addView(llRight, activity.matchWrapParams);
			
	
			itemLayout.addView(layout1, activity.matchWrapParams);
	
			TextView txt3 = new TextView(activity.activity);
			txt3.setGravity(Gravity.CENTER_VERTICAL);
			txt3.setId(22);
	
	        itemLayout.addView(txt3, activity.matchWrapParams);
		}
		// Text is set on every call, so a recycled row never keeps an earlier record's values.
		TextView txt1 = (TextView) itemView.findViewById(11);
		TextView txt2 = (TextView) itemView.findViewById(33);
		TextView txt3 = (TextView) itemView.findViewById(22);	
		String txt1val=vo.get("tradename").toString();
		String txt2val = vo.get("tradedate").toString();
		String txt3val = vo.get("trademoney").toString();
		txt1.setText(txt1val);
		txt2.setText(txt2val);
		txt3.setText(txt3val);
		return itemView;
	
	}
}
