/*
 * Turns numeric message codes into UI actions on MainActivity: an error dialog or toast using
 * noticeText, a menu notice dialog, opening a menu by id, a badge refresh, leaving the app, or the
 * scan screen. Any exception during handling is swallowed, so a bad message does nothing.
 */
package com.bradeno.mfsp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.Zxing.Demo.CaptureActivity;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.SysApplication;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
class MainMessageHandler extends Handler {
	final MainActivity activity;

	MainMessageHandler(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "系统提示",
						activity.noticeText, false);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.noticeText,
						Toast.LENGTH_SHORT).show();
				break;
			case 0:
				JSONObject menuInfo = (JSONObject) msg.obj;
				try {
					String unuse = menuInfo.getString("unuse");
					// unuse 0 offers to continue into the menu. unuse 1 only shows the notice. Any
					// other value shows nothing.
					if (unuse.equals("0")) {
						LayoutInflater layoutInflater = LayoutInflater
								.from(activity.activity);
						View dialogView = layoutInflater.inflate(
								R.layout.dlg_common, null);
						TextView titleText = (TextView) dialogView
								.findViewById(R.id.title);
						TextView contentText = (TextView) dialogView
								.findViewById(R.id.content);
						titleText.setText(menuInfo.getString("menuname"));
						contentText.setText(menuInfo.getString("notify"));
						// The positive button is labelled 取消 and has no listener, so it only
						// dismisses; continuing is wired to the negative button through
						// NotifyDialogClickListener.
						AlertDialog alertDialog = new AlertDialog.Builder(
								activity.activity).setView(dialogView)
								.setPositiveButton("取消", null)
								.setNegativeButton("继续",
										new NotifyDialogClickListener(this, menuInfo))
								.create();
						alertDialog.getWindow().setGravity(Gravity.CENTER);
						alertDialog.show();
					} else if (unuse.equals("1")) {
						DialogHelper.showMessageDialog(activity.activity,
								menuInfo.getString("menuname"),
								menuInfo.getString("notify"), false);
					}
				} catch (JSONException e) {
				}
				break;
			case 1:
				try {
					// msg.obj must hold a numeric menu id string; a non-numeric value is ignored
					// and nothing opens.
					int menuId = Integer.parseInt(msg.obj.toString());
					activity.onTitleButtonClick(menuId);
				} catch (NumberFormatException e) {
				}
				break;
			case 2:
				activity.refreshNoticeBadge();
				break;
			case 3:
				// Clears the login flag before the application-wide exit.
				AppCache.isLoggedIn = false;
				SysApplication.getInstance().exitApp();
				break;
			case 4:
				Intent toScan = new Intent(activity.activity,
						CaptureActivity.class);
				toScan.putExtra("type", "scanbuy");
				// Request code 3 lets MainActivity tell the scan result apart from the code 0 used
				// by the skin and notice screens.
				activity.startActivityForResult(toScan, 3);
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity,
						"系统提示", activity.noticeText);
				break;
			}
		} catch (Exception e) {
		}
	}
}
