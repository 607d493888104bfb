/*
 * Handles the continue button of a menu notice dialog: it closes the dialog, parses menuid from
 * the notice and calls onTitleButtonClick on the handler's MainActivity. A missing or non-numeric
 * menuid leaves the dialog closed and opens nothing.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class NotifyDialogClickListener implements DialogInterface.OnClickListener {
	final MainMessageHandler handler;
	private final JSONObject menuInfo;

	NotifyDialogClickListener(MainMessageHandler mainMessageHandler, JSONObject menuInfo) {
		this.handler = mainMessageHandler;
		this.menuInfo = menuInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			int menuId = Integer.parseInt(menuInfo.getString("menuid"));
			final MainActivity activity = handler.activity;
			activity.onTitleButtonClick(menuId);
		} catch (NumberFormatException e) {
		} catch (JSONException e) {
		}
	}
}
