/*
 * Redraws SpecifyListActivity's list on the handler's thread. Message 0 shows the full dataList
 * and message 1 shows filteredList, and both give focus back to the search box.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

class SpecifyListMessageHandler extends Handler {
	final SpecifyListActivity activity;

	SpecifyListMessageHandler(SpecifyListActivity specifyListActivity) {
		activity=specifyListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drawing errors are swallowed, and other codes are ignored.
		try {
		      switch(msg.what)
		      {
		      	case 0:
		      		activity.showList(activity.dataList);//在界面绘制结果
		      		activity.searchEdit.requestFocus();//搜索框获取焦点
		      		break;
		      	case 1:
		      		activity.showList(activity.filteredList);//在界面绘制结果
		      		activity.searchEdit.requestFocus();//搜索框获取焦点
		      		break;
		      }
		} catch (Exception e) {
		}
	}
}
