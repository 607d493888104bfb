/*
 * Fetches app info off the UI thread through UpdateChecker2, dismisses progressDialog, and hands
 * the result to the activity's handler: code 6 with the AppInfo, or -1 with a failure text in
 * token.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.util.AppInfo;
import com.bradeno.mfsp.util.UpdateChecker2;

class VersionCheckThread extends Thread {

	final LoginNewActivity instance;
	VersionCheckThread(LoginNewActivity instance) {
		this.instance = instance;
	}
	
	@Override
	public void run() {
		UpdateChecker2 checker2 = new UpdateChecker2();
		AppInfo loginNewInfo = checker2.fetchAppInfo(instance.activity);
		instance.progressDialog.dismiss();
		if (loginNewInfo == null) {
			instance.token = "检查新版本失败，请检查网络！";
			instance.handler.sendEmptyMessage(-1);
		} else {
			Message msg = new Message();
			msg.what = 6;
			msg.obj = loginNewInfo;
			instance.handler.sendMessage(msg);
		}
	}
}
