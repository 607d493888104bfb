/*
 * Runs a background delete of one contact by pkid through accounts request 516, reporting to the
 * handler with text placed in activity.keyword. It leaves the progress dialog to the handler,
 * which dismisses it on every message.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class ContactListDeleteThread extends Thread {
	final ContactListActivity activity;
	private final String pkId;
	
	ContactListDeleteThread(ContactListActivity activity, String pkid) {
		this.activity = activity;
		this.pkId = pkid;
	}

	@Override
	public void run() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("pkid", pkId);
			String result = MfspHttpClient.postAccountsRequest(516, params);
			JSONObject jsonObject = new JSONObject(result);
			// A responseCode of 00 sends 6 so the handler removes the row. Any other code shows
			// responseDesc via -3, and a reply without responseCode shows resdesc via -4.
			if (jsonObject.has("responseCode")) {
				activity.keyword = jsonObject.getString("responseDesc");
				if (jsonObject.getString("responseCode").equals("00")) {
					activity.handler.sendEmptyMessage(6);
				} else {
					activity.handler.sendEmptyMessage(-3);
				}
			} else {
				activity.keyword = jsonObject.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);
			}
		} catch (Exception e) {
			activity.keyword = activity.activity.getString(R.string.trans_record_empaty) + ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-3);
		}
	}
}
