/*
 * Asks the server to send the reset SMS, sending the client token, client type, login method and
 * an MD5 key of the ID number. A non-zero accountstate maps to a login error text. That text
 * appears as a context dialog for states "1" and "12" and as a toast otherwise. A normal state
 * posts -2 with either the sent text or resdesc, chosen by rescode. Any exception, including an
 * unparseable reply, posts -2 with the send-failure text.
 */
package com.bradeno.mfsp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.util.Md5Util;

class ResetTradePwdSmsThread extends Thread {
	final ResetTradePwdSmsClickListener parent;

	ResetTradePwdSmsThread(ResetTradePwdSmsClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			Map<String, String> pageFields = new HashMap<String, String>();
			pageFields.put("clientversion", AppConstants.token);
			pageFields.put("clienttype", "1");
			pageFields.put("loginmethod", AppConstants.session.getLoginMethod());
			// Lowercased so the key is the same whatever hex case md5Hex returns.
			pageFields.put("pagekey", Md5Util.md5Hex(parent.parent.idNoEdit.getText().toString()).toLowerCase());
			pageFields.put("changetype", "1009");
			String resultStr = MfspHttpClient.postFormMap("http://mobile.payserver.example/mfspmobilejson/json/safecenter.action", pageFields);
			JSONObject jsonObject = new JSONObject(resultStr);
			// A missing accountstate is treated as normal and falls through to the rescode check.
			if (jsonObject.has("accountstate") && jsonObject.getString("accountstate").equals("0") == false) {
				String accountState = jsonObject.getString("accountstate");
				parent.parent.pendingText = ErrorMessages.getLoginErrorMessage(parent.parent.activity, accountState);
				if (accountState.equals("1") || accountState.equals("12")) {
					parent.parent.handler.sendEmptyMessage(-4);
				}
				else {
					parent.parent.handler.sendEmptyMessage(-1);
				}
				return;
			}
	
			if (jsonObject.getString("rescode").equals("00")) {
				parent.parent.pendingText = parent.parent.activity.getString(R.string.shortmess_send_succ);
				// Success and server failure both post -2; only the text in pendingText differs.
				parent.parent.handler.sendEmptyMessage(-2);
			}
			else {
				parent.parent.pendingText = jsonObject.getString("resdesc");
				parent.parent.handler.sendEmptyMessage(-2);
			}
		}
		catch (Exception e) {
			parent.parent.pendingText = parent.parent.activity.getString(R.string.shortmess_send_fail);
			parent.parent.handler.sendEmptyMessage(-2);
		}
	}
}
