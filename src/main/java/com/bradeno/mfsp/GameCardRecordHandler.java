/*
 * Reacts to messages on the game card recharge record screen and updates that screen's list,
 * footer and dialogs. An error code either shows a toast and closes the screen or shows a system
 * prompt dialog. A data code appends the sent records and refreshes the list. Another code re-adds
 * the loading footer.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

import java.util.List;

/**
 * 游戏点卡充值记录界面的handler类
 */

class GameCardRecordHandler extends Handler{

	final GameCardRecordActivity activity;

	GameCardRecordHandler(GameCardRecordActivity activity){
		super();
		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try{
			// Codes are chosen by whoever sends the message; an unknown code does nothing, and any
			// exception inside is caught and dropped.
			switch(msg.what){
			case -1:
				Toast.makeText(activity.activity, activity.errorMessage, Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.errorMessage);
				break;
			case 1:
				if(msg.obj != null)
					activity.records.addAll((List) msg.obj);
				// displayCount only grows here: with 10 shown and 15 records it becomes 15, but it
				// never shrinks.
				if(activity.adapter.displayCount < activity.records.size())
					activity.adapter.displayCount = activity.records.size();

				activity.tradeList.removeFooterView(activity.footerView);
				activity.adapter.notifyDataSetChanged();
				activity.progressDialog.dismiss();
				break;
			case 2:
				// The count check keeps the footer from being added twice when this code arrives
				// repeatedly.
				if(activity.tradeList.getFooterViewsCount() == 0)
					activity.tradeList.addFooterView(activity.footerView);

				break;
			}
		}
		catch(Exception e){
			
		}
	}
}
