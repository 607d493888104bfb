/*
 * Main-thread handler for the payment-type screen. Codes -1, -2 and -4 show activity.title as a
 * dialog, a toast or a context dialog, so senders set title first. Code 0 carries a menu notice
 * JSONObject and code 1 a menu id. Both end in opening the shake list or the scanner for result
 * with request code 2. Any exception is swallowed.
 */
package com.bradeno.mfsp;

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
import com.bradeno.mfsp.helper.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款方式界面handler
 */
class MoneyTypeHandler extends Handler {

	final PayMoneyTypeActivity activity;

	MoneyTypeHandler(PayMoneyTypeActivity act) {
		activity = act;
	}

	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case -1:
				DialogHelper.showMessageDialog(activity.context, "系统提示", activity.title,
						false);
				break;
			case -2:
				Toast.makeText(activity.context, activity.title, Toast.LENGTH_SHORT)
						.show();
				break;
			case -4:

				DialogHelper.showContextMessageDialog(activity.context, "系统提示",
						activity.title);

				break;
			case 0:

				// An unuse value of "0" asks the user to confirm before continuing, "1" only shows
				// the notice, and any other value does nothing.
				final JSONObject obj = (JSONObject) msg.obj;
				try {
					if (obj.getString("unuse").equals("0")) {

						View confirmView = LayoutInflater.from(activity.context).inflate(
								R.layout.dlg_common, null);
						TextView confirmTitle = (TextView) confirmView
								.findViewById(R.id.title);
						TextView confirmContent = (TextView) confirmView
								.findViewById(R.id.content);

						confirmTitle.setText(obj.getString("menuname"));
						confirmContent.setText(obj.getString("notify"));
						// The negative button, labelled 继续, runs MoneyTypeMenuDialogListener with
						// this notice; the positive one only closes the dialog.
						AlertDialog dlgConfirm = new AlertDialog.Builder(activity.context)
								.setView(confirmView)
								.setPositiveButton("取消", null)
								.setNegativeButton("继续",
										new MoneyTypeMenuDialogListener(this, obj))
								.create();
						dlgConfirm.getWindow().setGravity(Gravity.CENTER);
						dlgConfirm.show();
					} else if (obj.getString("unuse").equals("1")) {
						DialogHelper.showMessageDialog(activity.context,
								obj.getString("menuname"), obj.getString("notify"), false);
					}
				} catch (JSONException e) {
					break;
				}

				break;
			case 1:
				try {
					// msg.obj is the menu id string; a non-numeric value exits quietly.
					int menuId = Integer.parseInt(msg.obj.toString());

					switch (menuId) {
					// Same two targets as MoneyTypeMenuDialogListener, and both use request code
					// 2.
					case 210101:
						Intent extractIntent = new Intent();
						extractIntent.setClass(activity.context, ShakeListActivity.class);
						activity.startActivityForResult(extractIntent, 2);

						break;
					case 210102:

						Intent intent = new Intent(activity.context, CaptureActivity.class);
						intent.putExtra("type", "paymoney");
						activity.startActivityForResult(intent, 2);

						break;
					default:
						break;
					}
				} catch (NumberFormatException e) {
					break;
				}
				break;
			}
		} catch (Exception e) {
		}
	}
}
