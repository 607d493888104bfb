/*
 * Drives ShakeListActivity's three panels (shake, result and hidden list) from message codes sent
 * by background work, and clears the requesting flag when a search ends. Code 0 opens
 * ShakePayActivity with the looked-up contact plus the entered amount; 1 and 2 fill the list
 * views; 5 brings back the shake view and its animation. Codes -1, -2 and -4 report searchText as
 * a toast or as dialogs. Exceptions are swallowed.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

import java.util.HashMap;

class ShakeListHandler extends Handler{

	final ShakeListActivity activity;

	ShakeListHandler(ShakeListActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg){
		try{
			switch(msg.what){
			// 查到联系人，进入支付页面
			case 0:
				new HashMap<String, String>();
				Intent intent = new Intent();
				intent.setClass(activity.activity, ShakePayActivity.class);
				// Needs extras to have been filled before code 0 arrives, as ContactLookupThread3
				// does; the amount is added to that same map, which is then passed as usermap.
				activity.extras.put("amount", activity.amountEdit.getText().toString());
				intent.putExtra("usermap", activity.extras);
				activity.startActivityForResult(intent, 2);
				break;
			case 1:
				activity.showContacts(activity.shakeList, activity.listView2);
				break;
			case 2:
				// An empty contacts list shows the retry tip in the result panel; otherwise the
				// hidden list panel is shown. In both cases the list view is then refreshed.
				if (activity.contacts.size() == 0) {
					// 暂未找到同时摇的人
					((TextView) activity.findViewById(R.id.txtTips))
							.setText("手气不好，重来一次？");
					activity.hiddenLayout.setVisibility(View.GONE);
					activity.shakeLayout.setVisibility(View.GONE);
					activity.resultLayout.setVisibility(View.VISIBLE);
				}
				else {
					// 显示摇到的人
					activity.resultLayout.setVisibility(View.GONE);
					activity.hiddenLayout.setVisibility(View.VISIBLE);
					activity.shakeLayout.setVisibility(View.GONE);
				}
				activity.showContacts(activity.contacts, activity.listView);
				// Once currentPage equals pageSize, the more button says there is nothing further.
				if (activity.currentPage == activity.pageSize) {
					activity.viewMoreButton.setText("没有更多了......");
				}
				// Marks the request as finished; codes -1 and -2 do the same, but -4 leaves
				// requesting unchanged.
				activity.requesting = false;
				break;
			case 5:
				activity.hiddenLayout.setVisibility(View.GONE);
				activity.shakeLayout.setVisibility(View.VISIBLE);
				activity.resultLayout.setVisibility(View.GONE);
				activity.drawer.close();
				// 播放摇晃手机的动画
				activity.showAnimation(activity.backgroundImage);
				break;
			case -1:
				activity.hiddenLayout.setVisibility(View.GONE);
				activity.shakeLayout.setVisibility(View.GONE);
				activity.resultLayout.setVisibility(View.VISIBLE);
				activity.requesting = false;
				Toast.makeText(activity.activity, activity.searchText, Toast.LENGTH_SHORT).show();
				break;
			case -2:
				activity.requesting = false;
				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.searchText, false);
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示",
						activity.searchText);
				break;
			default:
				break;
			}
		}catch(Exception e){
		}
	}
}
