/*
 * Opens the detail screen for a tapped purchase record, passing its map as the extra "map".
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 游戏点卡充值记录点击列表项事件
 */

class GameCardRecordItemClickListener implements AdapterView.OnItemClickListener{

	final GameCardRecordActivity activity;
	
	GameCardRecordItemClickListener(GameCardRecordActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads through the list's own adapter rather than records, so positions line up with the
		// list. A null item returns without opening anything.
		HashMap map = (HashMap) activity.tradeList.getAdapter().getItem(position);
		if (map == null) {
			return;
		}
		Intent intent = new Intent();

		intent.setClass(activity.activity, GameCardRecordDetailActivity.class);
		intent.putExtra("map", map);
		activity.startActivity(intent);
	}
}
