/*
 * Checks for a newer app version on a background thread, then posts message 6 with the AppInfo, or
 * -1 with an error text.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.util.AppInfo;
import com.bradeno.mfsp.util.UpdateChecker2;

class VersionCheckThread extends Thread {
    final LoginNewActivity01 activity;

    VersionCheckThread(LoginNewActivity01 loginNewActivity01) {
        this.activity = loginNewActivity01;
    }

    @Override
    public void run() {
        AppInfo appinfo = new UpdateChecker2().checkUpdate(this.activity.activity);
        // The dialog closes before either outcome is posted.
        this.activity.progressDialog.dismiss();
        if (appinfo == null) {
            // A null AppInfo is treated as a network failure; the message text is stored in
            // loginName for the handler.
            this.activity.loginName = "检查新版本失败，请检查网络！";
            this.activity.handler.sendEmptyMessage(-1);
            return;
        }
        Message message = new Message();
        message.what = 6;
        message.obj = appinfo;
        this.activity.handler.sendMessage(message);
    }
}
