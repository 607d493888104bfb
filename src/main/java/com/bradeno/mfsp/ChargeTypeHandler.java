/*
 * Runs on the Handler's thread and turns the codes posted by ChargeTypeQueryThread into UI. Error
 * text in activity.chargeType becomes a dialog or a toast, and a success message either shows the
 * item's notice or opens a charge screen. The thread writes chargeType before it sends, so the
 * field is already set when it is read here.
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

import org.json.JSONException;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.DialogHelper;

class ChargeTypeHandler extends Handler {
	final ChargeTypeActivity activity;
	
	ChargeTypeHandler(ChargeTypeActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				DialogHelper.showMessageDialog(activity.activity, "系统提示", activity.chargeType, false);
				break;
			case -2:
				Toast.makeText(activity.activity, activity.chargeType, Toast.LENGTH_SHORT).show();
				break;
			// msg.obj is the first entry of the response's notify list, and its unuse flag picks
			// the path: "0" shows a confirm dialog whose continue action navigates, "1" only shows
			// the notice, and any other value does nothing.
			case 0:
				JSONObject menuItem = (JSONObject) msg.obj;
				try {
					if (menuItem.getString("unuse").equals("0")) {
						View dview = LayoutInflater.from(activity.activity).inflate(R.layout.dlg_common, null);
						TextView title = (TextView) dview.findViewById(R.id.title);
						TextView content = (TextView) dview.findViewById(R.id.content);
						title.setText(menuItem.getString("menuname"));
						content.setText(menuItem.getString("notify"));
						// The continue listener is attached to the negative button. The positive
						// button has no listener, so it only closes the dialog.
						AlertDialog dialog = new AlertDialog.Builder(activity.activity).setView(dview).setPositiveButton("取消", null)
								.setNegativeButton("继续", new ChargeTypeContinueListener(this, menuItem)).create();
						dialog.getWindow().setGravity(Gravity.CENTER);
						dialog.show();
					} else if (menuItem.getString("unuse").equals("1")) {
						DialogHelper.showMessageDialog(activity.activity, menuItem.getString("menuname"), menuItem.getString("notify"), false);						
					}
				}
				catch (JSONException e) {
				}
				break;
			// Here msg.obj is the menu id string, sent when the notify list was empty, so
			// navigation happens with no dialog. Request code 2 matches the one used by the
			// continue listener.
			case 1:
				try {
					switch (Integer.parseInt(msg.obj.toString())) {
					case 210042:
						Intent chargeIntent = new Intent(activity.activity, ChargeActivity.class);
						activity.startActivityForResult(chargeIntent, 2);
						break;
					case 210041:
						Intent chargeMoneyIntent = new Intent(activity.activity, ChargeMoneyActivity.class);
						activity.startActivityForResult(chargeMoneyIntent, 2);
						break;
					}
				}
				catch (NumberFormatException e) {
				}
				break;
			case -4:
				DialogHelper.showContextMessageDialog(activity.activity, "系统提示", activity.chargeType);
				break;
			}
		} catch (Exception e) {
		}
	}
}
