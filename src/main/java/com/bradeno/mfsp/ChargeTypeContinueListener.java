/*
 * Handles the continue button of the notice dialog that ChargeTypeHandler builds. It closes the
 * dialog, reads the item's menuid and opens the matching charge screen for a result with request
 * code 2.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

class ChargeTypeContinueListener implements DialogInterface.OnClickListener {
	final ChargeTypeHandler handler;
	private final JSONObject menuItem;
	
	ChargeTypeContinueListener(ChargeTypeHandler handler, JSONObject menuItem) {
		this.handler = handler;
		this.menuItem = menuItem;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			// A menuid that is missing, not numeric or matching neither case is swallowed by the
			// catches below, so nothing opens.
			switch (Integer.parseInt(menuItem.getString("menuid"))) {
			case 210042:
				Intent chargeIntent = new Intent(handler.activity.activity, ChargeActivity.class);
				handler.activity.startActivityForResult(chargeIntent, 2);
				break;
			case 210041:
				Intent chargeMoneyIntent = new Intent(handler.activity.activity, ChargeMoneyActivity.class);
				handler.activity.startActivityForResult(chargeMoneyIntent, 2);
				break;
			}
		}
		catch (NumberFormatException e) {
		}
		catch (JSONException e) {
		}
	}
}
