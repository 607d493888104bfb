/*
 * Submits a trade-password change off the UI thread. It packs the mobile, the SMS code, the old
 * and new PIN outputs with the cipher key, and a DES-encrypted page key into JSON. It then
 * DES-encrypts the whole JSON into pageDesString and posts it with reqtype 100200. The reply
 * becomes tipMessage plus a handler code for ChangeTradePwdHandler, and the progress dialog is
 * dismissed after the post or on any exception.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.DesEncrypter;

class ChangeTradePwdThread extends Thread {
	public void run() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("reqtype", "100200");
		try {
			JSONObject jsonstring = new JSONObject();
			jsonstring.put("updmobile", AppConstants.session.getMobile());
			// Each PIN is sent as the edit's getOutput4, then "|", then the cipher key that
			// ChangeTradePwdHandler set from FetchPassKeyThread's reply, so that key must have
			// arrived first.
			jsonstring.put("old_pin",
					submitListener.activity.oldTradePwdEdit.getOutput4()
							+ "|" + submitListener.activity.cipherKey);

			jsonstring.put("shortmess",
					submitListener.activity.shortMsgEdit.getText().toString()
							.trim());

			// new_pin is read from the confirm edit; the submit listener already required the new
			// and confirm edits to match through getOutput2.
			jsonstring.put("new_pin",
					submitListener.activity.confirmTradePwdEdit.getOutput4()
							+ "|" + submitListener.activity.cipherKey);

			jsonstring.put(
					"pagekey",
					DesEncrypter.encryptDes(
							AppConstants.session.getMobile()
									+ submitListener.activity.oldTradePwdEdit.getOutput4() + "|"
									+ submitListener.activity.cipherKey   
									+ submitListener.activity.confirmTradePwdEdit
											.getOutput4() + "|"
									+ submitListener.activity.cipherKey,
							"YOUR_PAGE_KEY"));
			param.put("pageDesString",
					DesEncrypter.encryptDes(jsonstring.toString(),
							"YOUR_DES_KEY"));
			String transferMessage = MfspHttpClient.postFormMap(
					"http://mobile.payservice.example/mfspmobilejson/json/accttradepwdupd.action", param);
			submitListener.activity.progressDialog.dismiss();

			// A missing or empty reply, or the literal "null", is treated as server-busy and shown
			// with code -1.
			if (transferMessage == null || transferMessage.equals("")
					|| transferMessage.equals("null")) {
				submitListener.activity.tipMessage = "服务器忙，请稍后重试！";
				submitListener.activity.handler.sendEmptyMessage(-1);
				return;
			}
			JSONObject result = new JSONObject(transferMessage);
			// With a rescode, "00" posts 0 for the closing success dialog and anything else posts
			// -1; without a rescode, resdesc is shown as a system notice through -4.
			if (result.has("rescode")) {
				submitListener.activity.tipMessage = result.getString("resdesc");
				if (result.getString("rescode").equals("00")) {
					submitListener.activity.handler.sendEmptyMessage(0);
				} else {
					submitListener.activity.handler.sendEmptyMessage(-1);
				}
			} else {
				submitListener.activity.tipMessage = result.getString("resdesc");
				submitListener.activity.handler.sendEmptyMessage(-4);
			}
		} catch (Exception e) {
			submitListener.activity.progressDialog.dismiss();
			submitListener.activity.tipMessage = ErrorMessages.getExceptionMessage(
					submitListener.activity.activity, e);
			submitListener.activity.handler.sendEmptyMessage(-1);
		}
	}

	ChangeTradePwdThread(ChangeTradePwdSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	final ChangeTradePwdSubmitListener submitListener;
}
