/*
 * Shows a toast from the owning CrashHandler's context on this separate thread, then exits the app
 * through SysApplication. Looper.prepare is needed because a Toast needs a Looper on the thread
 * that shows it.
 */
package com.bradeno.mfsp.util;

import android.os.Looper;
import android.widget.Toast;

import com.bradeno.mfsp.helper.SysApplication;

class ExceptionExitThread extends Thread
{
  final CrashHandler owner;

  ExceptionExitThread(CrashHandler crashHandler)
  {
    super();
    this.owner = crashHandler;
  }

  @Override
  public void run()
  {
    Looper.prepare();
    Toast.makeText(this.owner.context, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
    // loop blocks until this thread's looper quits, so exitApp runs only after that.
    Looper.loop();
    SysApplication.getInstance().exitApp();
  }
}
