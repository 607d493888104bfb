/*
 * Starts an APK download when clicked, provided external storage is mounted, using the dlurl and
 * appname extras of the launching intent.
 */
package com.bradeno.mfsp;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

class DownloadClickListener
  implements View.OnClickListener
{
  final DownloadActivity activity;

  DownloadClickListener(DownloadActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      try
      {
        // The button is disabled before the download starts and re-enabled here only if reading
        // the extras or starting the download throws; otherwise DownloadHandler re-enables it.
        this.activity.downloadButton.setEnabled(false);
        String url = this.activity.activity.getIntent().getExtras().getString("dlurl");
        String fileName = this.activity.activity.getIntent().getExtras().getString("appname") + ".apk";
        this.activity.startDownload(url, fileName);
        return;
      }
      catch (Exception e)
      {
        this.activity.downloadButton.setEnabled(true);
        Toast.makeText(this.activity.activity, "应用文件下载失败！", Toast.LENGTH_SHORT).show();
        return;
      }
    }
    Toast.makeText(this.activity.activity, "请插入SD卡！", Toast.LENGTH_SHORT).show();
  }
}
