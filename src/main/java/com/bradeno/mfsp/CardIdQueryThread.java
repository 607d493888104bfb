/*
 * Looks up the card number used on the pay-fee screen off the UI thread and reports it to the
 * activity's handler. When the session account type is "3" it posts the phone number as JSON and
 * reads cardId from the reply; otherwise it reuses the value already held in
 * AppConstants.deviceId. Every path dismisses the progress dialog and ends with exactly one
 * handler message: what 2 carries the card number in msg.obj, what -1 means extraText already
 * holds the text to show.
 */
package com.bradeno.mfsp;

import android.os.Message;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.util.HttpsClient;

import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

class CardIdQueryThread extends Thread {

	final PayFeeActivity activity;
	
	CardIdQueryThread(PayFeeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			
			// Only account type "3" fetches the number from the server; a null account type throws
			// here and lands in the catch branch.
			if (AppConstants.session.getAccountType().equals("3")) { //查询绑定的卡号
				//构造卡号查询请求参数
				JSONStringer js = new JSONStringer();
				// Builds the request body {"phoneNum": <session phone number>}.
				js.object();
				js.key("phoneNum");
				js.value(AppConstants.session.getPhoneNum());
				js.endObject();
				String bindajax = js.toString();
				String respBody = HttpsClient.postRequest(bindajax, HttpsClient.getCardNoType);
				// The dialog is closed as soon as the network call returns, before parsing, so a
				// parse failure still reaches the catch with the dialog already gone.
				activity.progressDialog.dismiss();
				//返回并解析JSON
				JSONTokener jsonParser = new JSONTokener(respBody);
				JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
				String respCodeStr = jsonObj.getString("responseCode");
				if ("000".equals(respCodeStr)) {
					Message msg = new Message();
					msg.obj = jsonObj.getString("cardId");
					// deviceId is overwritten with the returned cardId even when it is empty.
					AppConstants.deviceId = msg.obj.toString();
					// An empty cardId with response code "000" still counts as no linked account
					// and is reported as what -1, not 2.
					if(msg.obj.toString().equals("")){
						activity.extraText = activity.activity.getString(R.string.no_account_related);
						msg.what = -1;
					}else{
						msg.what = 2;
					}
					activity.handler.sendMessage(msg);
				} else {
					// The error text is the no-account resource string followed directly by the
					// server's responseDesc.
					activity.extraText = activity.activity.getString(R.string.no_account_related) + jsonObj.getString("responseDesc");
					activity.handler.sendEmptyMessage(-1);
				}
			} else { //使用已保存的卡号
				activity.progressDialog.dismiss();
				Message msg = new Message();
				msg.obj = AppConstants.deviceId;
				msg.what = 2;
				activity.handler.sendMessage(msg);
			}	
		} catch (Exception e) {
			// Any failure in the request or parsing, such as a reply that is not a JSON object or
			// lacks a key, ends here with the no-account text plus the exception message.
			activity.progressDialog.dismiss();
			activity.extraText = activity.activity.getString(R.string.no_account_related)
					+ ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
