/*
 * Handles taps in the activity's pop-up menu. It always closes the popup first, then opens the
 * purchase record screen for the second entry.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 游戏点卡首页点击更多列表项事件监听器
 */

class GameCardChargeItemClickListener implements AdapterView.OnItemClickListener{

	final GameCardChargeActivity activity;
	
	GameCardChargeItemClickListener(GameCardChargeActivity activity){
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		activity.menuPopup.dismiss();
		
		switch(position){
		// Position 0 does nothing beyond closing the menu.
		case 0:
			break;
		case 1:
			//交易记录
			Intent intent = new Intent();

			intent.setClass(activity.activity, GameCardRecordActivity.class);
			activity.startActivity(intent);
			break;		
		}
	}
}
