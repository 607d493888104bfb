/*
 * Handles taps in LotteryActivity's popup menu. Every tap closes menuPopup. Row 0 opens
 * HelpActivity on a fixed support page, row 1 opens LotteryRecordsActivity for the current issue,
 * and other rows only close the popup.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradeno.mfsp.vo.LabeledCount;

// 菜单监听
class MenuItemClickListener implements AdapterView.OnItemClickListener {

    /** 外部类的引用 */
    final LotteryActivity activity;
    
	private final ListView listView;
	
	MenuItemClickListener(LotteryActivity activity, ListView listView) {
		super();
		this.activity = activity;
		this.listView = listView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		LabeledCount data = (LabeledCount) listView.getAdapter().getItem(arg2);
		activity.menuPopup.dismiss();
		if (arg2 == 0) {
			Intent intent = new Intent(activity.activity, HelpActivity.class);
			intent.putExtra("url",
					"http://mobile.service.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0008");
			activity.startActivity(intent);
		} else if (arg2 == 1) {
			Intent intent = new Intent();
			intent.setClass(activity.activity, LotteryRecordsActivity.class);
			// The current issue is passed on so that the records screen gets it.
			intent.putExtra("issue", activity.issue);
			activity.startActivity(intent);
		}

	}
}
