/*
 * Continue action of the menu-notice dialog built by MoneyTypeHandler. It dismisses the dialog,
 * reads menuid from the notice JSON, and opens the shake list for 210101 or the scanner for
 * 210102, each for result with request code 2.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import com.bradeno.Zxing.Demo.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

class MoneyTypeMenuDialogListener implements DialogInterface.OnClickListener {

	final MoneyTypeHandler handler;
	private final JSONObject menuObject;

	MoneyTypeMenuDialogListener(MoneyTypeHandler handler_, JSONObject menuObject_) {
		handler = handler_;
		menuObject = menuObject_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		try {
			// A missing or non-numeric menuid is caught, so the click then does nothing beyond
			// closing the dialog.
			int menuId = Integer.parseInt(menuObject.getString("menuid"));

			switch (menuId) {
			case 210101:
				Intent extractIntent = new Intent();
				extractIntent.setClass(handler.activity.context, ShakeListActivity.class);
				handler.activity.startActivityForResult(extractIntent, 2);

				break;
			case 210102: {

				Intent intent = new Intent(handler.activity.context,
								CaptureActivity.class);
				// The scanner gets type "paymoney", the same as in MoneyTypeHandler code 1.
				intent.putExtra("type", "paymoney");
				handler.activity.startActivityForResult(intent, 2);
			}
				break;
			default:
				break;
			}
		} catch (NumberFormatException e) {

		} catch (JSONException e) {

		}
	}
}
