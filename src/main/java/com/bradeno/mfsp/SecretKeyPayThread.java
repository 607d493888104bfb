/*
 * Sends a payment request in the background. It builds JSON from the activity's account, amount,
 * encrypted PIN and the intent's "addinfo" and "protocol" extras, DES-encrypts it into
 * "pageString", and posts it as transaction 1651. The reply goes to SecretKeyHandler through
 * activity.resultMessage: "000" finishes with a result, other codes show a dialog (-1), and a
 * reply without responseCode shows resdesc (-4).
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONStringer;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Base64Util;
import com.bradeno.mfsp.util.DesEncrypter;

class SecretKeyPayThread extends Thread {

	final SecretKeyActivity activity;

	SecretKeyPayThread(SecretKeyActivity activity_) {
		activity = activity_;
	}

	public void run() {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("serveruserid", "");

			JSONStringer json = new JSONStringer();
			json.object();
			json.key("accountno").value(activity.account);
			json.key("amount").value(activity.amount);
			json.key("pin").value(activity.encryptedPin);
			// The "addinfo" extra must be present: a missing one makes getString return null,
			// getBytes throws, and the request ends in the catch block with message -1.
			json.key("addinfo")
					.value(Base64Util.encode(activity.activity
							.getIntent().getExtras().getString("addinfo").getBytes()));
			json.key("protocol").value(activity.activity.getIntent().getExtras()
					.getString("protocol"));

			map.put("pageString",
					DesEncrypter.encryptDes(json.toString(), "YOUR_DES_KEY"));

			String result = MfspHttpClient.queryTransRequest(
					Integer.parseInt("1651"), map);

			activity.progressDialog.dismiss();

			JSONObject jj = new JSONObject(result);
			// Only the exact code "000" counts as success. For every code, responseDesc becomes
			// the message.
			if (jj.has("responseCode")) {
				activity.resultMessage = jj.getString("responseDesc");
				
				if(jj.getString("responseCode").equals("000"))
				{
					activity.handler.sendEmptyMessage(0);

				}else
				{
					activity.handler.sendEmptyMessage(-1);
				}
			} else {
				activity.resultMessage = jj.getString("resdesc");
				activity.handler.sendEmptyMessage(-4);
			} 
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.resultMessage = ErrorMessages.getExceptionMessage(
					activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}

}
