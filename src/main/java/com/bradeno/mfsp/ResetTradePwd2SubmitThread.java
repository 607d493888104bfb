/*
 * Submits step two of the trade password reset. It puts the card number and the chosen bank's code
 * and selected value into JSON, along with a key encrypted from card number plus selected value.
 * It encrypts the whole JSON into pageString and posts it with the order id. The reply is checked
 * in order: blank text, then a non-zero accountstate, then rescode. The handler gets 0 on "00", -4
 * on account state, and -2 otherwise, with tempText set each time.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.DesEncrypter;
import com.bradeno.mfsp.vo.SelectableItem;

class ResetTradePwd2SubmitThread extends Thread {
	final ResetTradePwd2SubmitClickListener parent;

	ResetTradePwd2SubmitThread(ResetTradePwd2SubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			Map<String, String> pageFields = new HashMap<String, String>();

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("bank_card", parent.parent.cardNoEdit.getText().toString());
			// The tag must be a SelectableItem; the click listener only checks it is non-null, so
			// another type would throw here and end in -2.
			jsonObject.put("bank_no", ((SelectableItem) parent.parent.bankEdit.getTag()).getCode());
			jsonObject.put("settle_bank_no", ((SelectableItem) parent.parent.bankEdit.getTag()).getSelectedValue());
			jsonObject.put("pagekey", DesEncrypter.encryptDes(parent.parent.cardNoEdit.getText().toString() + ((SelectableItem) parent.parent.bankEdit.getTag()).getSelectedValue(), "DESKEY_A"));
			pageFields.put("pageString", DesEncrypter.encryptDes(jsonObject.toString(), "DESKEY_B"));
			pageFields.put("resetorderid", parent.parent.resetOrderId);
			pageFields.put("changetype", "1010");
			pageFields.put("loginmethod", AppConstants.session.getLoginMethod());
			String resultStr = MfspHttpClient.postFormMap("http://mobile.payserver.example/mfspmobilejson/json/safecenter.action", pageFields);
			// Dismissed before the reply is checked, so every return path below leaves no spinner;
			// the catch covers failures before this point.
			parent.parent.progressDialog.dismiss();
	
			// A literal "null" body is treated the same as an empty or missing reply.
			if (resultStr == null || resultStr.equals("") || resultStr.equals("null")) {
				parent.parent.tempText = "服务器忙，请稍后重试！";
				parent.parent.handler.sendEmptyMessage(-2);
				return;
			}
			
			jsonObject = new JSONObject(resultStr);
			// A missing accountstate counts as normal; any value other than "0" stops here with
			// resdesc as the message.
			if (jsonObject.has("accountstate") && jsonObject.getString("accountstate").equals("0") == false) {
				parent.parent.tempText = jsonObject.getString("resdesc");
				parent.parent.handler.sendEmptyMessage(-4);
				return;
			}

			// Read before branching, so a reply without resdesc throws and lands in the catch,
			// which posts -2.
			parent.parent.tempText = jsonObject.getString("resdesc");
			if (jsonObject.getString("rescode").equals("00")) {
				parent.parent.handler.sendEmptyMessage(0);
			}
			else {
				parent.parent.handler.sendEmptyMessage(-2);
			}
		}
		catch (Exception e) {
			parent.parent.progressDialog.dismiss();
			parent.parent.tempText = ErrorMessages.getExceptionMessage(parent.parent.activity, e);
			parent.parent.handler.sendEmptyMessage(-2);
		}
	}
}
