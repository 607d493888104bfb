/*
 * Looks up the typed phone number as account request 710 on a background thread and reports to the
 * activity's handler. A contactVO holding contactName and telNo becomes a map sent with code 0. An
 * empty reply, a contactVO whose string form is "null", or an exception sets activity.phone to a
 * failure text and sends -1. The progress dialog is dismissed before any message is sent.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

class ContactQueryThread extends Thread {

	final AddUserActivity activity;

	ContactQueryThread(AddUserActivity addUserActivity) {
		activity = addUserActivity;
	}

	public void run() {
		try {
			Map<String, String> httpparam = new HashMap<String, String>();
			String name = activity.phoneEdit.getText().toString();
			httpparam.put("contactTelNo", name);

			String res = MfspHttpClient.postAccountsRequest(710, httpparam);

			activity.progressDialog.dismiss();

			if (res == null || "".equals(res)) {
				activity.phone = "该手机号尚未开通或未激活掌钱业务。";
				activity.handler.sendEmptyMessage(-1);
				return;
			}

			JSONObject s = new JSONObject(res);
			// contactVO is checked as a string first, so a "null" value is reported as an unknown
			// number before getJSONObject is tried.
			if (s.getString("contactVO").equals("null")) {
				activity.phone = "该手机号尚未开通或未激活掌钱业务。";
				activity.handler.sendEmptyMessage(-1);
			} else {
				JSONObject phoneInfo = s.getJSONObject("contactVO");
				if (phoneInfo != null) {
					HashMap<String, String> phoneMap = new HashMap<String, String>();

					phoneMap.put("contactName", phoneInfo.getString("contactName"));
					phoneMap.put("telNo", phoneInfo.getString("telNo"));

					Message message = new Message();
					message.what = 0;
					message.obj = phoneMap;

					activity.handler.sendMessage(message);
				} else {
					activity.phone = "该手机号尚未开通或未激活掌钱业务。";
					activity.handler.sendEmptyMessage(-1);
				}
			}
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			activity.phone = "获取联系人掌钱账号信息失败！";
			activity.handler.sendEmptyMessage(-1);
		}
	}
}
