/*
 * Runs a background check of the entered card number: posts it through MfspHttpClient.register,
 * closes the progress dialog and reports to the handler. Text for display is placed in
 * activity.cardNumber before each message is sent.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

class CheckBankCardThread extends Thread {
	final CheckBankCardActivity activity;
	
	CheckBankCardThread(CheckBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("cardforcheck", activity.cardNoInput.getText().toString().trim());
			params.put("mothod", "csbkcheck");
			String result = MfspHttpClient.register(params);
			activity.progressDialog.dismiss();
			// A null, empty or literal "null" body sends code -1 with a fixed message.
			if (result != null && !result.equals("") && !result.equals("null")) {
				JSONObject jsonObject = new JSONObject(result);
				activity.cardNumber = jsonObject.getString("regresdesc");
				// Only csbank codes 00, 01 and 03 succeed. Any other value overwrites the
				// regresdesc text with a fixed message and sends -1.
				if (jsonObject.getString("csbank").equals("00") 
						|| jsonObject.getString("csbank").equals("01") 
						|| jsonObject.getString("csbank").equals("03")) {
					Message message = new Message();
					message.what = 0;
					message.obj = jsonObject.getString("csbank");
					activity.handler.sendMessage(message);
				} else {
					activity.cardNumber = "卡号格式不正确或不是银行卡！";
					activity.handler.sendEmptyMessage(-1);
				}
			} else {
				activity.cardNumber = "服务器忙，请稍后重试！";
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			// Missing keys and parse errors also land here, so the handler shows the helper's text
			// for the exception.
			activity.cardNumber = ErrorMessages.getExceptionMessage(activity.activity, e);
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
