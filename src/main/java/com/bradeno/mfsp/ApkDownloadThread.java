/*
 * Downloads a file from a URL into external storage on a background thread and reports each stage
 * to the DownloadActivity's handler as numbered messages. Message 1 carries the expected size, 2
 * the running total, 0 success and -1 failure. The activity's errorMessage is set before any -1 is
 * sent. The target name is checked to stay inside the storage root before any network work starts,
 * and a finished file under 10000 bytes is treated as a failed download.
 */
package com.bradeno.mfsp;

import android.os.Environment;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadThread extends Thread
{
  final DownloadActivity activity;
  private final String url;
  private final String fileName;

  ApkDownloadThread(DownloadActivity activity, String url, String fileName)
  {
    this.activity = activity;
    this.url = url;
    this.fileName = fileName;
  }

  public void run()
  {
    try
    {
      File baseDir = Environment.getExternalStorageDirectory();
      File file = new File(baseDir, this.fileName);
      // Rejects names such as "../x.apk" whose canonical path escapes the storage root, before any
      // connection is opened.
      if (!isInside(baseDir, file))
      {
        this.activity.errorMessage = "文件下载失败！";
        this.activity.handler.sendEmptyMessage(-1);
        return;
      }
      HttpURLConnection connection = (HttpURLConnection)new URL(this.url).openConnection();
      connection.setConnectTimeout(5000);
      // sizes are reported to the handler in units of 1000 bytes
      Message sizeMessage = new Message();
      sizeMessage.what = 1;
      // A missing length of -1 divides to 0 in integer math, so the handler gets "0"; 2,500,000
      // bytes becomes "2500".
      sizeMessage.obj = ("" + connection.getContentLength() / 1000);
      this.activity.handler.sendMessage(sizeMessage);
      InputStream inputStream = connection.getInputStream();
      FileOutputStream outputStream = new FileOutputStream(file);
      BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);
      byte[] buffer = new byte[1024];
      int total = 0;
      while (true)
      {
        int read = bufferedStream.read(buffer);
        if (read == -1)
        {
          outputStream.close();
          bufferedStream.close();
          inputStream.close();
          // A body shorter than 10000 bytes counts as a failed download even though the stream
          // ended normally.
          if (file.length() < 10000L)
          {
            this.activity.errorMessage = "文件下载失败！";
            this.activity.handler.sendEmptyMessage(-1);
            return;
          }
          this.activity.handler.sendEmptyMessage(0);
          return;
        }
        outputStream.write(buffer, 0, read);
        total += read;
        Message progressMessage = new Message();
        progressMessage.what = 2;
        // One progress message is posted per read of up to 1024 bytes, so a 2 MB file yields about
        // 2000 messages.
        progressMessage.obj = ("" + total / 1000);
        this.activity.handler.sendMessage(progressMessage);
      }
    }
    catch (Exception e)
    {
      this.activity.errorMessage = "文件下载失败！";
      this.activity.handler.sendEmptyMessage(-1);
    }
  }

  private static boolean isInside(File baseDir, File file) throws IOException
  {
    String basePath = baseDir.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    // Appending the separator stops a sibling path such as /sdcard2/x from matching a /sdcard base
    // by plain prefix.
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return filePath.startsWith(prefix);
  }
}
