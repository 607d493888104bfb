/*
 * Turns ContactQueryThread results into UI on the handler's looper. Code -1 shows a failure dialog
 * with the text left in activity.phone. Code 0 hides the keyboard, returns the contact map to the
 * caller with result code 2 and finishes the activity; other codes are ignored.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;

import com.bradeno.mfsp.helper.DialogHelper;

class AddUserHandler extends Handler {

	final AddUserActivity activity;

	AddUserHandler(AddUserActivity addUserActivity) {
		activity = addUserActivity;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "添加成员失败", activity.phone, false);
				break;

			case 0:
				InputMethodManager imm = (InputMethodManager) activity.activity.getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.phoneEdit.getWindowToken(), 0);
				Intent returnIntent = new Intent();
				// msg.obj is the HashMap of contactName and telNo that ContactQueryThread builds.
				returnIntent.putExtra("usermap", (HashMap) msg.obj);

				activity.activity.setResult(2, returnIntent);
				activity.finish();
				break;
			}
		} catch (Exception e) {
		}
	}
}
