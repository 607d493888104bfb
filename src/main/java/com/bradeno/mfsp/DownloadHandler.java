/*
 * Runs on the handler's thread and turns ApkDownloadThread's numbered messages into UI changes.
 * Message 1 shows the bar and sets its maximum, 2 advances it, 0 hides it and installs the file,
 * and -1 hides it and shows errorMessage in a dialog.
 */
package com.bradeno.mfsp;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.bradeno.mfsp.helper.DialogHelper;

class DownloadHandler extends Handler
{
  final DownloadActivity activity;

  DownloadHandler(DownloadActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message message)
  {
    try
    {
      switch (message.what)
      {
      default:
        return;
      case 0:
        this.activity.downloadButton.setEnabled(true);
        this.activity.progressBar.setVisibility(View.GONE);
        // The file name is rebuilt from the appname extra plus ".apk", matching the name
        // DownloadClickListener passed to the download.
        this.activity.installApk(this.activity.activity.getIntent().getExtras().getString("appname") + ".apk");
        return;
      case 1:
        this.activity.progressBar.setVisibility(View.VISIBLE);
        // obj holds the size in units of 1000 bytes as text, so the bar's maximum and progress
        // share that unit.
        this.activity.progressBar.setMax(Integer.parseInt(message.obj.toString()));
        return;
      case 2:
        this.activity.progressBar.setProgress(Integer.parseInt(message.obj.toString()));
        return;
      case -1:
        this.activity.downloadButton.setEnabled(true);
        this.activity.progressBar.setVisibility(View.GONE);
        DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.errorMessage, false);
        return;
      }
    }
    catch (Exception e)
    {
    }
  }
}
