/*
 * Feeds the purchase record list from the activity's records list, where each item is a map from
 * the server. Count and items read that list directly, so it must already hold the rows to show
 * before notifyDataSetChanged. displayCount is kept by GameCardRecordHandler but is not read here.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/**
 * 游戏点卡充值记录适配器
 */

class GameCardRecordAdapter extends BaseAdapter{

	final GameCardRecordActivity activity;
	int displayCount = 0;

	GameCardRecordAdapter(GameCardRecordActivity activity){
		super();
		
		this.activity = activity;
	}
	
	public int getCount() {
		return activity.records.size();
	}

	public Object getItem(int pos) {
		return activity.records.get(pos);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Each map must hold pname, transamount and mtime. Every row shows 成功 as its status.
	 */
	public View getView(int pos, View view, ViewGroup vg) {
		Map map = (Map) activity.records.get(pos);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v;

		// Recycled rows are reused; only a null view inflates a new row.
		if (view == null) {
			v = inflater.inflate(R.layout.traderecorditem1, null);
		} else
			v = view;

		//设置列表项中的信息
		((TextView) v.findViewById(R.id.tradeinfo_item))			.setText(map.get("pname").toString());
		((TextView) v.findViewById(R.id.tradeinfo_amount))			.setText(map.get("transamount").toString() + "元");
		((TextView) v.findViewById(R.id.tradeinfo_time))			.setText(map.get("mtime").toString());
		((TextView) v.findViewById(R.id.tradeinfo_status))			.setText("成功");
		
		return v;
	}
}
