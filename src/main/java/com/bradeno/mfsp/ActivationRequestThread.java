/*
 * Sends the activation request off the UI thread. It reads the form fields of the activity held by
 * the listener and builds a JSON payload. It adds a DES page key derived from the mobile number,
 * the ID number and the Base64 name, encrypts the whole payload and posts it as a form. It reports
 * the outcome by setting the activity's mobileValue and then sending a code to its handler: 0 for
 * rescode "00", -1 for an empty or "null" reply, and -2 for any other rescode or any exception.
 * The loading dialog shown by the listener is dismissed on every path before a message is sent.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Base64Util;
import com.bradeno.mfsp.util.DesEncrypter;

class ActivationRequestThread extends Thread {

	/**
	 * The listener that started this thread; every activity field is reached through it, so the
	 * thread keeps no UI state of its own.
	 */
	final ActivationSubmitListener2 submitListener;

	ActivationRequestThread(ActivationSubmitListener2 activationSubmitListener2) {
		submitListener = activationSubmitListener2;
	}

	public void run() {
		Map<String, String> httpparam = new HashMap<String, String>();
		httpparam.put("reqtype", "100400");
		try {
			JSONObject mJsonObject = new JSONObject();
			mJsonObject.put("bindmobile", submitListener.activity.mobileField.getText().toString().trim());
			mJsonObject.put("cerno", submitListener.activity.idNoField.getText().toString().trim());
			mJsonObject.put("cusname", Base64Util.encode(submitListener.activity.userNameField.getText().toString().trim().getBytes()));
			mJsonObject.put("shortmess", submitListener.activity.shortMsgField.getText().toString().trim());
			// The pin is the confirm field's getOutput4 value joined by "|" to the activity's
			// nameValue.
			mJsonObject.put("pin", submitListener.activity.tradePwdConfirmField.getOutput4()+"|"+submitListener.activity.nameValue);

			// pagekey is computed over the same trimmed mobile, ID number and Base64 name sent in
			// the payload, so both must change together if those fields change.
			mJsonObject.put("pagekey", DesEncrypter.encryptDes(
					submitListener.activity.mobileField.getText().toString().trim() + submitListener.activity.idNoField.getText().toString().trim()
							+ Base64Util.encode(submitListener.activity.userNameField.getText().toString().trim().getBytes()), "ACTIVATION_PAGE_KEY"));

			httpparam.put("pageDesString", DesEncrypter.encryptDes(mJsonObject.toString(), "ACTIVATION_DATA_KEY"));

			String res = MfspHttpClient.postFormMap("http://mobile.wallet.example/mfspmobilejson/json/activationcontrol.action", httpparam);

			submitListener.activity.loadingDialog.dismiss();

			// A literal "null" body is handled the same way as an empty one.
			if (res == null || res.equals("") || res.equals("null")) {
				submitListener.activity.mobileValue = "服务器忙，请稍后重试！";
				submitListener.activity.handler.sendEmptyMessage(-1);
			} else {
				JSONObject responseObject = new JSONObject(res);
				// resdesc is read before rescode is checked, so it becomes the shown text for
				// success and failure alike; a reply lacking either key throws and ends in the
				// catch with -2.
				submitListener.activity.mobileValue = responseObject.getString("resdesc");
				String code = responseObject.getString("rescode");
				if (code.equals("00")) {
					submitListener.activity.handler.sendEmptyMessage(0);
				} else {
					submitListener.activity.handler.sendEmptyMessage(-2);
				}
			}

		} catch (Exception e) {
			submitListener.activity.loadingDialog.dismiss();
			submitListener.activity.mobileValue = ErrorMessages.getExceptionMessage(submitListener.activity.activity, e);
			submitListener.activity.handler.sendEmptyMessage(-2);
		}
	}
}
