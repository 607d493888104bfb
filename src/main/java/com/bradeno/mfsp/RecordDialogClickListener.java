/*
 * Handles the continue button of the menu notice dialog. It closes the dialog, then opens
 * ChargeActivity for menuid 210042 or ChargeMoneyActivity for 210041 with request code 2, matching
 * case 3 of BankListHandler2. Other ids, a non-numeric id or a missing menuid open nothing.
 */
package com.bradeno.mfsp;

import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

class RecordDialogClickListener implements DialogInterface.OnClickListener {

	final BankListHandler2 handler;
	private final JSONObject notify;

	RecordDialogClickListener(BankListHandler2 handler, JSONObject notify) {
		this.handler = handler;
		this.notify = notify;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	  	try {
			switch(Integer.parseInt(this.notify.getString("menuid"))) {
				case 210042:
					Intent intent = new Intent(this.handler.activity.activity, ChargeActivity.class);
					this.handler.activity.startActivityForResult(intent, 2);
					break;
				
				case 210041:
					Intent moneyIntent = new Intent(this.handler.activity.activity, ChargeMoneyActivity.class);
					this.handler.activity.startActivityForResult(moneyIntent, 2);
					break;
				}
		} catch (NumberFormatException e) {
		} catch (JSONException e) {
		}
	}
}
