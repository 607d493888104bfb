/*
 * Submits step one of the trade password reset. The trimmed name is Base64-encoded and placed in
 * JSON with the ID number, the trimmed SMS code and a key encrypted from encoded name plus ID
 * number. The JSON is then encrypted into pageString. A blank reply gives -2 and a non-zero
 * accountstate gives -4. rescode "00" with resdesc "01" or "09" gives 0, which leads to step two.
 * Every other server answer gives -3 with resdesc as the text.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Base64Util;
import com.bradeno.mfsp.util.DesEncrypter;

class ResetTradePwdSubmitThread extends Thread {
	final ResetTradePwdSubmitClickListener parent;

	ResetTradePwdSubmitThread(ResetTradePwdSubmitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			Map<String, String> pageFields = new HashMap<String, String>();

			JSONObject jsonObject = new JSONObject();
			// getBytes uses the platform default charset, so the encoded bytes follow that
			// setting.
			jsonObject.put("cus_name", Base64Util.encode(parent.parent.userNameEdit.getText().toString().trim().getBytes()));
			jsonObject.put("identity_number", parent.parent.idNoEdit.getText().toString());
			jsonObject.put("respwd", parent.parent.shortMsgEdit.getText().toString().trim());
			// Built from the same encoded name as cus_name followed by the untrimmed ID number,
			// matching identity_number above.
			jsonObject.put("pagekey", DesEncrypter.encryptDes(Base64Util.encode(parent.parent.userNameEdit.getText().toString().trim().getBytes()) + parent.parent.idNoEdit.getText().toString(), "DESKEY_A"));
			pageFields.put("pageString", DesEncrypter.encryptDes(jsonObject.toString(), "DESKEY_B"));
			pageFields.put("resetorderid", parent.parent.resetOrderId);
			pageFields.put("changetype", "1008");
			pageFields.put("loginmethod", AppConstants.session.getLoginMethod());
			String resultStr = MfspHttpClient.postFormMap("http://mobile.payserver.example/mfspmobilejson/json/safecenter.action", pageFields);
			parent.parent.progressDialog.dismiss();
	
			// A literal "null" body is handled like an empty one.
			if (resultStr == null || resultStr.equals("") || resultStr.equals("null")) {
				parent.parent.pendingText = "服务器忙，请稍后重试！";
				parent.parent.handler.sendEmptyMessage(-2);
				return;
			}
	
			jsonObject = new JSONObject(resultStr);
			if (jsonObject.has("accountstate") && jsonObject.getString("accountstate").equals("0") == false) {
				parent.parent.pendingText = jsonObject.getString("resdesc");
				parent.parent.handler.sendEmptyMessage(-4);
				return;
			}
	
			parent.parent.pendingText = jsonObject.getString("resdesc");
			if (jsonObject.getString("rescode").equals("00")) {
				// Here resdesc serves as a status value as well as the shown text, e.g. rescode
				// "00" with resdesc "01" advances, while "00" with "02" shows the -3 dialog.
				if (jsonObject.getString("resdesc").equals("01")) {
					parent.parent.handler.sendEmptyMessage(0);
				}
				else if (jsonObject.getString("resdesc").equals("09")) {
					parent.parent.handler.sendEmptyMessage(0);
				}
				else {
					parent.parent.handler.sendEmptyMessage(-3);
				}
			}
			else {
				parent.parent.handler.sendEmptyMessage(-3);
			}
		}
		catch (Exception e) {
			// Dismissed here too, because the exception may come before the dismissal after the
			// post.
			parent.parent.progressDialog.dismiss();
			parent.parent.pendingText = ErrorMessages.getExceptionMessage(parent.parent.activity, e);
			parent.parent.handler.sendEmptyMessage(-2);
		}
	}
}
