/*
 * Applies the results of the contact list's background work on the handler's thread. It switches
 * on the message code to rebind the list, toggle layouts, return a selection or show errors. Lists
 * and counters live on the activity, and senders fill them, or keyword for errors, before posting.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.DialogHelper;

@SuppressWarnings("unchecked")
class ContactListHandler extends Handler {
	final ContactListActivity activity;
	
	ContactListHandler(ContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// The progress dialog is dismissed first for every code, so the worker threads need
			// not close it themselves.
			activity.progressDialog.dismiss();
			
			switch (msg.what) {
			case 0:
				// Sets the paging text: with pageNo 3 and maxPageNo 3 the button shows the no-more
				// label, and with pageNo 2 it offers more.
				if (activity.pageNo >= activity.maxPageNo) {
					activity.viewMoreButton.setText("没有更多了......");
				} else {
					activity.viewMoreButton.setText("查看更多");
				}
				activity.bindAdapter(activity.commonContacts, activity.contactList);
				break;
			case 1:
				activity.bindAdapter(activity.allContacts, activity.contactList);
				break;
			case 2:
				if (activity.shakePageNo >= activity.maxShakePageNo) {
					activity.viewMoreButton.setText("没有更多了......");
				} else {
					activity.viewMoreButton.setText("查看更多");
				}
				// An empty shake result swaps to the empty layout with a tip. The loading flag is
				// cleared once the result has been bound.
				if (activity.shakeContacts.size() == 0) {
					TextView txtTips = (TextView) activity.findViewById(R.id.txtTips);
					txtTips.setText("手气不好，重来一次？");
					activity.contentLayout.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					activity.contentLayout.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
				}
				activity.bindAdapter(activity.shakeContacts, activity.contactList);
				activity.loading = false;
				break;
			case 3:
				// Returns the chosen userMap with result code 2 and closes the screen.
				Intent intent = new Intent();
				intent.putExtra("usermap", activity.userMap);
				activity.setResult(2, intent);
				activity.finish();
				break;
			case 4:
				activity.bindAdapter(activity.phoneContacts, activity.contactList);
				break;
			case 5:
				activity.contentLayout.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.showAnimation(activity.shakeBackground);
				break;
			case 6:
				// Code 6 follows a successful delete. The selected index, for example 2 in a list
				// of 5, is removed from both commonContacts and searchResults at the same
				// position, and then the list is rebound.
				if (activity.selectedIndex > -1 && activity.selectedIndex < activity.commonContacts.size()) {
					activity.commonContacts.remove(activity.selectedIndex);
					activity.searchResults.remove(activity.selectedIndex);
					activity.bindAdapter(activity.commonContacts, activity.contactList);
				}
				break;
			case -1:
				// Errors reset loading as well, so a failed load does not leave the flag set.
				activity.loading = false;
				Toast.makeText(activity.activity, activity.keyword, Toast.LENGTH_SHORT).show();
				break;
			case -2:
				Toast.makeText(activity.activity, "通过手机号查询收款人信息失败！", Toast.LENGTH_SHORT).show();
				break;
			case -3:
				DialogHelper.showMessageDialog(activity.activity, "系统提示", activity.keyword, false);
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.keyword);
				break;
			}
		} catch (Exception e) {
		}
	}
}
