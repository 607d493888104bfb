/*
 * Handles the numbered messages that CopyOfMainActivity's worker threads post. Negative codes show
 * the shared tipMessage as a toast (-2) or a dialog (-1, -4). Code 0 shows a menu notice from
 * MenuNotifyLoader, 1 opens a menu by id, 2 refreshes the notice count once UserInfoLoader
 * finishes, and 3 ends the session. Threads set tipMessage before sending a negative code, since
 * the handler reads it only when the message is processed.
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.SysApplication;

import org.json.JSONException;
import org.json.JSONObject;

class MainActivityHandler extends Handler
{
  final CopyOfMainActivity activity;

  MainActivityHandler(CopyOfMainActivity activity)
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
      case -2:
        Toast.makeText(this.activity.activity, this.activity.tipMessage, Toast.LENGTH_SHORT).show();
        return;
      case -1:
        DialogHelper.showMessageDialog(this.activity.activity, "系统提示", this.activity.tipMessage, false);
        return;
      case -4:
        DialogHelper.showContextMessageDialog(this.activity.activity, "系统提示", this.activity.tipMessage);
        return;
      case 0:
        JSONObject menuInfo = (JSONObject)message.obj;
        try
        {
          // An unuse value of "0" offers to continue: the dialog's negative button hands menuInfo
          // to MenuItemConfirmListener, which opens the menu by its menuid.
          if (menuInfo.getString("unuse").equals("0"))
          {
            View view = LayoutInflater.from(this.activity.activity).inflate(R.layout.dlg_common, null);
            TextView titleView = (TextView)view.findViewById(R.id.title);
            TextView contentView = (TextView)view.findViewById(R.id.content);
            titleView.setText(menuInfo.getString("menuname"));
            contentView.setText(menuInfo.getString("notify"));
            AlertDialog dialog = new AlertDialog.Builder(this.activity.activity).setView(view).setPositiveButton("取消", null).setNegativeButton("继续", new MenuItemConfirmListener(this, menuInfo)).create();
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
            return;
          }
          // An unuse value of "1" only shows the notice; any other value shows nothing.
          if (menuInfo.getString("unuse").equals("1"))
            DialogHelper.showMessageDialog(this.activity.activity, menuInfo.getString("menuname"), menuInfo.getString("notify"), false);
          return;
        }
        catch (JSONException e)
        {
          return;
        }
      case 1:
        try
        {
          // obj is the menu id string MenuNotifyLoader sends when no notice exists; a non-numeric
          // id is silently ignored.
          this.activity.openMenu(Integer.parseInt(message.obj.toString()));
          return;
        }
        catch (NumberFormatException e)
        {
          return;
        }
      case 2:
        this.activity.refreshNoticeCount();
        return;
      case 3:
        // The flag is cleared before exiting so AppCache no longer reports a login to code such as
        // LocationUploadTask.
        AppCache.isLoggedIn = false;
        SysApplication.getInstance().exitApp();
        return;
      }
    }
    catch (Exception e)
    {
    }
  }
}
